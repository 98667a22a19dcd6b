package com.calmebex.market.home.view.module;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * The picture layouts of the home page (block type 5): rows of one to four pictures in the
 * arrangements that HomeView fills (pair, triple, quad, tall and compact forms).
 */
public class LayoutModule extends BaseModule {

    public LayoutModule(Context context, LayoutInflater inflater, Typeface[] typefaces, ViewGroup parent,
                        int pageId, View.OnClickListener listener) {
        super(context, inflater, typefaces, parent, pageId, listener);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected void bindData(Map<String, Object> data) {
    }

    public static final class LayoutElements {
        public static class ModuleElement {
        }

        public static class SingleElement extends ModuleElement {
        }

        public static class PairElement extends ModuleElement {
        }

        public static class PairTallElement extends ModuleElement {
        }

        public static class TripleElement extends ModuleElement {
        }

        public static class TripleTallElement extends ModuleElement {
        }

        public static class TripleMixedElement extends ModuleElement {
        }

        public static class TripleCompactElement extends ModuleElement {
        }

        public static class QuadElement extends ModuleElement {
        }

        public static class QuadMixedElement extends ModuleElement {
        }

        public static class QuadCompactElement extends ModuleElement {
        }
    }
}
