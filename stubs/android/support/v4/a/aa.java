// Stand-in for the support library's notification compat builder, handing the work on to
// android.app.Notification.Builder.
package android.support.v4.a;

import android.app.Notification;
import android.content.Context;

public class aa {
    public static class c {
        private final Notification.Builder builder;

        public c(Context context) {
            builder = new Notification.Builder(context);
        }

        public c a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public c a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public c a(b style) {
            builder.setStyle(style.style);
            return this;
        }

        public c b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }

    public static class b {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public b a(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }
}
