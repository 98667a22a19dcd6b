/* Stand-in for the ZBar Android library's SymbolSet (net.sourceforge.zbar), which no registry
 * serves: the codes that the last scan found. */
package net.sourceforge.zbar;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SymbolSet extends AbstractCollection<Symbol> {

    private final List<Symbol> symbols = new ArrayList<>();

    void put(Symbol symbol) {
        symbols.add(symbol);
    }

    @Override
    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }

    @Override
    public int size() {
        return symbols.size();
    }
}
