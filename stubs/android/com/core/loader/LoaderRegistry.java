// Stand-in for the loader registry of the data loader library (com.core.loader.LoaderRegistry),
// which no registry serves: keeps the registered loaders.
package com.core.loader;

import java.util.ArrayList;
import java.util.List;

public class LoaderRegistry {
    private static final List<Object> LOADERS = new ArrayList<Object>();

    public static synchronized void register(Object loader) {
        LOADERS.add(loader);
    }
}
