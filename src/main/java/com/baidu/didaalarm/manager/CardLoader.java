package com.baidu.didaalarm.manager;

import android.support.v4.app.Fragment;

import com.baidu.didaalarm.fragment.CommonCardBoxFragment;

import java.util.List;

/**
 * The category loader of the tab fragments: CategoryLoader's request and table, with the common
 * tab refreshed (in place of the template grid) when the categories arrive.
 */
public final class CardLoader {
    private static CardLoader instance = null;
    private static CommonCardBoxFragment fragment = null;

    /** Only the common tab has a refresh; the discovery tab just starts the request. */
    public static CardLoader getInstance(Fragment owner) {
        if (owner instanceof CommonCardBoxFragment) {
            fragment = (CommonCardBoxFragment) owner;
        }
        if (instance == null) {
            instance = new CardLoader();
        }
        return instance;
    }

    private CardLoader() {
    }

    public final boolean loadCategories() {
        return CategoryLoader.getInstance(null).syncCategories();
    }

    public static List getCategories() {
        return CategoryLoader.queryCategories();
    }

    static void refresh() {
        if (fragment != null) {
            fragment.refresh();
        }
    }
}
