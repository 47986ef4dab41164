// Stand-in for the app's shrunk copy of the support library's task stack builder, under the names
// the service calls; it hands on to the framework's TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class aq {
    private final TaskStackBuilder builder;

    private aq(TaskStackBuilder builder) {
        this.builder = builder;
    }

    public static aq a(Context context) {
        return new aq(TaskStackBuilder.create(context));
    }

    public aq a(Class<?> activity) {
        builder.addParentStack(activity);
        return this;
    }

    public aq a(Intent next) {
        builder.addNextIntent(next);
        return this;
    }

    public PendingIntent a(int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}
