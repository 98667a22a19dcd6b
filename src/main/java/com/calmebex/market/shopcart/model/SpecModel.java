/*
 * Holds the colour and size choice for one campaign gift in a shared Observable instance, with no
 * server call. intialSpecModel loads the gift's spec list, where each inner list is one colour's
 * goods, one per size, and picks the gift's current goods or else the first one. reGetSpecs
 * resolves a colour and size to one goods, copies its id, name and picture into the fields, and
 * rebuilds the colour row and size row in specs. Every rebuild notifies the observers, who read
 * the result through the getters.
 */
package com.calmebex.market.shopcart.model;

import com.calmebex.market.shopcart.bean.CampGiftItem;
import com.calmebex.market.shopcart.bean.SpecData;
import com.calmebex.market.shopcart.bean.SpecificatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The spec choice of a campaign gift in the cart (no server call): its colours and sizes from the
 * gift's spec list. Choosing a colour or a size picks the goods of that pair (a size the chosen
 * colour lacks can't be selected) and tells the observers.
 */
public class SpecModel extends Observable {

    /** One spec row: its title and its options. */
    public static class SpecGroup {
        private final String title;
        private final ArrayList<SpecData> specs = new ArrayList<SpecData>();

        SpecGroup(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<SpecData> getSpecs() {
            return specs;
        }
    }

    public static final int TYPE_COLOR = 0;
    public static final int TYPE_SIZE = 1;

    private static final SpecModel INSTANCE = new SpecModel();

    /**
     * Each inner list holds one colour's goods; the colour of its first entry names the group.
     */
    private List<List<SpecificatInfo>> specList = new ArrayList<List<SpecificatInfo>>();
    private final ArrayList<SpecGroup> specs = new ArrayList<SpecGroup>();
    /**
     * The gift's goods id at load time, kept apart from sm_seq, which follows the current choice.
     */
    private String pre_sm_seq;
    private String sm_seq;
    private String color;
    private String size;
    private String name;
    private String pic;

    public static SpecModel getInstance() {
        return INSTANCE;
    }

    /** Starts from the gift's current goods. */
    public void intialSpecModel(CampGiftItem campGift) {
        specList = campGift == null || campGift.getSpecificat_list() == null
                ? new ArrayList<List<SpecificatInfo>>() : campGift.getSpecificat_list();
        pre_sm_seq = campGift == null || campGift.getCamp_gift_info() == null ? null : campGift.getCamp_gift_info().getSm_seq();
        SpecificatInfo current = find(pre_sm_seq);
        // When the current id isn't in the list, the first goods of the first group is used; with
        // no goods at all, reGetSpecs runs with nulls and both rows come out empty.
        if (current == null && !specList.isEmpty() && !specList.get(0).isEmpty()) current = specList.get(0).get(0);
        reGetSpecs(current == null ? null : current.getColor(), current == null ? null : current.getIt_size());
    }

    private SpecificatInfo find(String seq) {
        for (List<SpecificatInfo> group : specList) {
            for (SpecificatInfo info : group) {
                if (info.getSm_seq() != null && info.getSm_seq().equals(seq)) return info;
            }
        }
        return null;
    }

    /**
     * Chooses the goods of this colour and size; when the colour has no such size, its first size.
     * Rebuilds the two rows: every colour, and the sizes of the chosen colour (selected = chosen).
     */
    public void reGetSpecs(String color, String size) {
        List<SpecificatInfo> sizes = null;
        // The loop has no break, so if two groups share a colour the last one is used; an unknown
        // colour falls back to the first group.
        for (List<SpecificatInfo> group : specList) {
            if (!group.isEmpty() && eq(group.get(0).getColor(), color)) sizes = group;
        }
        if (sizes == null && !specList.isEmpty()) sizes = specList.get(0);
        SpecificatInfo chosen = null;
        if (sizes != null) {
            for (SpecificatInfo info : sizes) {
                if (eq(info.getIt_size(), size)) chosen = info;
            }
            // Example: groups red[S id1, M id2] and blue[S id3]; reGetSpecs("red", "L") finds the
            // red group, has no L there, and so chooses red S, id1.
            if (chosen == null && !sizes.isEmpty()) chosen = sizes.get(0);
        }
        // specs is cleared and refilled in place, so a list taken earlier from getSpecs shows the
        // new rows.
        specs.clear();
        SpecGroup colors = new SpecGroup("颜色");
        SpecGroup sizeRow = new SpecGroup("尺码");
        // With nothing chosen, the two rows are added empty and observers are still notified.
        if (chosen != null) {
            this.color = chosen.getColor();
            this.size = chosen.getIt_size();
            this.sm_seq = chosen.getSm_seq();
            this.name = chosen.getIt_name();
            this.pic = chosen.getIt_color_pic();
            for (List<SpecificatInfo> group : specList) {
                if (group.isEmpty()) continue;
                // One option per colour group, selected when its colour matches the chosen one.
                colors.getSpecs().add(option(group.get(0).getColor(), TYPE_COLOR, eq(group.get(0).getColor(), this.color)));
            }
            // Only the sizes of the chosen colour are listed, so a size that colour lacks never
            // appears as an option.
            for (SpecificatInfo info : sizes) {
                sizeRow.getSpecs().add(option(info.getIt_size(), TYPE_SIZE, eq(info.getIt_size(), this.size)));
            }
        }
        specs.add(colors);
        specs.add(sizeRow);
        // setChanged must come first; without it notifyObservers does nothing.
        setChanged();
        notifyObservers();
    }

    private static SpecData option(String name, int flag, boolean selected) {
        SpecData d = new SpecData();
        d.setMarkName(name);
        d.setFlag(flag);
        d.setSelect(selected);
        return d;
    }

    private static boolean eq(String a, String b) {
        // Null-safe equality: two nulls match, so goods with no colour or size can still be
        // chosen.
        return a == null ? b == null : a.equals(b);
    }

    public ArrayList<SpecGroup> getSpecs() {
        return specs;
    }

    public String getPre_sm_seq() {
        return pre_sm_seq;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
