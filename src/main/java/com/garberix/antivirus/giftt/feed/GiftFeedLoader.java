/*
 * Downloads an XML gift feed on a low-priority background thread and turns each item element into
 * a Gift. The feed address is read from the default shared preferences under gift_feed_url, with a
 * built-in default. The finished list is kept in the gifts field and passed to the listener on the
 * worker thread, so a listener that updates views must move to the main thread itself. Any failure
 * while fetching or parsing is caught and printed, and the listener is then not called.
 */
package com.garberix.antivirus.giftt.feed;

import android.content.Context;

import com.garberix.antivirus.giftt.models.Gift;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GiftFeedLoader {
    /**
     * A new list replaces it on each load before the items are read; only the worker thread writes
     * it.
     */
    private List<Gift> gifts;

    public interface GiftListener {
        void onGiftsLoaded(List<Gift> gifts);
    }

    /**
     * Returns at once; the network fetch and the parsing both run on the worker thread started at
     * the end.
     */
    public void load(final Context context, final GiftListener listener) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get URL of xml
                    URL url = new URL(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("gift_feed_url", "https://gifts.example/virus4.xml"));
                    // create Document Builder
                    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                    // refuse DOCTYPE declarations so the remote feed cannot pull in external entities
                    try {
                        docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // Reached when the parser lacks that feature; entity references are then
                        // left unexpanded instead.
                        docBuilderFactory.setExpandEntityReferences(false);
                    }
                    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
                    InputStream in = url.openStream();
                    Document doc;
                    try {
                        doc = docBuilder.parse(new InputSource(in));
                    } finally {
                        // The stream is closed whether or not parsing succeeds.
                        in.close();
                    }
                    // Normalize Underlying data
                    doc.getDocumentElement().normalize();

                    NodeList nodes = doc.getElementsByTagName("item");
                    gifts = new ArrayList<Gift>();
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Gift gift = new Gift();
                        Element e = (Element) nodes.item(i);

                        // Takes the first text node of the first name and cover children; an item
                        // lacking either, or with an empty one, ends the whole load in the catch
                        // below with no callback.
                        gift.setName(e.getElementsByTagName("name").item(0).getChildNodes().item(0).getNodeValue());
                        gift.setCover(e.getElementsByTagName("cover").item(0).getChildNodes().item(0).getNodeValue());

                        Element website = (Element) e.getElementsByTagName("website").item(0);

                        // Concatenating with an empty string turns a null node value into the text
                        // null; getAttribute gives an empty string when category is absent.
                        gift.setWebsite(website.getChildNodes().item(0).getNodeValue() + "");
                        gift.setCategory(website.getAttribute("category") + "");

                        gifts.add(gift);
                    }

                    if (listener != null) {
                        listener.onGiftsLoaded(gifts);
                    }

                } catch (Exception ex) {
                    System.out.println("XML Pasing Excpetion = " + ex);
                }

            }
        });

        worker.setPriority(Thread.MIN_PRIORITY);
        worker.start();
    }
}
