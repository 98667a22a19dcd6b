/*
 * Keeps rows in a RowGroups model: an ordered list of group names plus a map from each name to its
 * rows. After every change this model is flattened into the inherited rows list. Each public
 * method forwards to RowGroups, which rebuilds the whole flat list, so any position it returns is
 * read after the rebuild.
 */
package com.torsano.lib.core.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RowAdapter whose rows come in named groups kept together: a row added to an existing group goes
 * to that group's end; a row of a new group starts the group at the given list position (or at the
 * end for -1).
 */
public abstract class GroupAdapter extends RowAdapter {
    protected final RowGroups rowGroups = new RowGroups();

    public GroupAdapter(Context context) {
        super(context);
    }

    /** Adds the row to its group (see the class comment) and returns its list position. */
    public int insertRow(String group, int position, AdapterRow row) {
        return rowGroups.insert(group, position, row);
    }

    public int addRow(String group, AdapterRow row) {
        return insertRow(group, -1, row);
    }

    /** Removes the group's rows; returns the list position its first row had, or -1 if there was no such group. */
    public int removeGroup(String group) {
        return rowGroups.removeGroup(group);
    }

    public void clear() {
        rowGroups.clear();
    }

    public class RowGroups {
        private final List<String> order = new ArrayList<String>();
        private final Map<String, List<AdapterRow>> groups = new HashMap<String, List<AdapterRow>>();

        /** The live rows of the group (null if there is none). */
        public List<AdapterRow> getRows(String group) {
            // Changing this list directly does not rebuild the flat rows; the next insert, remove
            // or clear does.
            return groups.get(group);
        }

        public boolean remove(AdapterRow row) {
            for (List<AdapterRow> list : groups.values()) {
                // Only the first group holding the row loses it. An emptied group stays in the
                // order, so rows later added to it reappear in its old slot.
                if (list.remove(row)) {
                    rebuild();
                    return true;
                }
            }
            return false;
        }

        int insert(String group, int position, AdapterRow row) {
            List<AdapterRow> list = groups.get(group);
            if (list == null) {
                list = new ArrayList<AdapterRow>();
                groups.put(group, list);
                int index = order.size();
                // A position of 0 or more picks the first group boundary at or after it. With A (2
                // rows) and B (3 rows), position 2 puts the new group between them, 3 puts it last
                // and 0 puts it first. The position is ignored for an existing group.
                if (position >= 0) {
                    int start = 0;
                    for (int i = 0; i < order.size(); i++) {
                        if (start >= position) {
                            index = i;
                            break;
                        }
                        start += groups.get(order.get(i)).size();
                    }
                }
                order.add(index, group);
            }
            list.add(row);
            rebuild();
            // indexOf finds the first occurrence, so a row object added twice reports its earlier
            // position.
            return rows.indexOf(row);
        }

        int removeGroup(String group) {
            List<AdapterRow> list = groups.remove(group);
            if (list == null) {
                return -1;
            }
            // Read before the rebuild. A group emptied by remove() reports -1 even though it
            // existed.
            int start = list.isEmpty() ? -1 : rows.indexOf(list.get(0));
            order.remove(group);
            rebuild();
            return start;
        }

        void clear() {
            order.clear();
            groups.clear();
            rebuild();
        }

        private void rebuild() {
            rows.clear();
            for (String key : order) {
                rows.addRows(groups.get(key));
            }
        }
    }
}
