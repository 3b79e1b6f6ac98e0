// Stand-in for the swipe-menu library's entry point: attaches SwipeHelper to a RecyclerView.
package f.b.a.a;

import androidx.recyclerview.widget.RecyclerView;

import swipe.recycler.menu.helper.SwipeHelper;

public class e_2 {
    public static void a(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new SwipeHelper(recyclerView));
    }
}
