/*
 * Searches in pre-order: a node is tested before its children, children are visited in index
 * order, the first match wins, and null means no match.
 */
package com.ixbebex.attendance.hseven;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

/** Depth-first search of a view tree, for the tests that find a view by its text or type. */
public final class ViewSearch {
    private ViewSearch() {
    }

    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        // A view that is not a ViewGroup fails the instanceof test, so the loop body never runs
        // for it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static TextView withText(View root, String text) {
        // Compares the whole text, and the casts hold because each predicate checks for TextView
        // first.
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    public static TextView startingWith(View root, String start) {
        return (TextView) find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(start));
    }
}
