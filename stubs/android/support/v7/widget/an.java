// Stand-in for the support library's popup menu, handing the work on to android.widget.PopupMenu.
package android.support.v7.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class an {
    private final PopupMenu popup;

    public an(Context context, View anchor) {
        popup = new PopupMenu(context, anchor);
    }

    public void a(int menuRes) {
        popup.inflate(menuRes);
    }

    public void a(final b listener) {
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.a(item);
            }
        });
    }

    public void b() {
        popup.show();
    }

    public interface b {
        boolean a(MenuItem item);
    }
}
