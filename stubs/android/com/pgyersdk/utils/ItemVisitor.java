// Stand-in for the feedback SDK's input checks (com.pgyersdk.utils.ItemVisitor).
package com.pgyersdk.utils;

import java.util.regex.Pattern;

public class ItemVisitor {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
