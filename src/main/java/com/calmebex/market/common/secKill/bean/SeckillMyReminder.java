package com.calmebex.market.common.secKill.bean;

import java.util.ArrayList;

/**
 * The user's reminders, in groups (one group a time slot or brand, with its title and icon).
 */
public class SeckillMyReminder {
    private ArrayList<ReminderGroup> reminderGroups;

    public ArrayList<ReminderGroup> getReminderGroups() {
        return reminderGroups;
    }

    public void setReminderGroups(ArrayList<ReminderGroup> reminderGroups) {
        this.reminderGroups = reminderGroups;
    }

    public static class ReminderGroup {
        private GroupInfo groupInfo;
        private ArrayList<SeckillMerchandise> reminderItems;

        public GroupInfo getGroupInfo() {
            return groupInfo;
        }

        public void setGroupInfo(GroupInfo groupInfo) {
            this.groupInfo = groupInfo;
        }

        public ArrayList<SeckillMerchandise> getReminderItems() {
            return reminderItems;
        }

        public void setReminderItems(ArrayList<SeckillMerchandise> reminderItems) {
            this.reminderItems = reminderItems;
        }
    }

    public static class GroupInfo {
        private String title;
        private String icon;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
