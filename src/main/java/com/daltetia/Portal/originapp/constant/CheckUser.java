/*
 * Validates the user name, phone number and password typed for registering, signing in or changing
 * a password, and shows a short toast for the first rule that fails. The steps pass results
 * through the shared static string check. Each entry method resets check. Every later step runs
 * only if the step before it left that step's own "...Right" value. All state is static, so every
 * caller shares one check value and one toast.
 */
package com.daltetia.Portal.originapp.constant;

import android.content.Context;
import android.widget.Toast;

public class CheckUser {

    /**
     * Null until an entry method sets "check_nameContent". That value matches no "...Right" value,
     * so success left over from an earlier call can't let a step run.
     */
    public static String check = null;
    public static Toast toast;

    // 验证全部
    public static boolean checkAll(Context context, String username,
            String phonenumber, String password, String againPwd) {
        check = "check_nameContent";
        // username and password must be non-null because equals is called on them. An empty name
        // or password stops validation here with a single toast.
        if (!username.equals("") && !password.equals("")) {
            if (phonenumber.equals("")) {
                showTextToast(context, "请输入手机号码");
            } else {
                // Order of checks: name characters, name length, phone digits, phone length,
                // password characters, password length, then the repeat match. For example, "ab"
                // passes the character step but fails the 3-to-10 length step. That leaves check
                // at "nameContentRight", so no later step matches and false is returned.
                nameContentCheck(context, username);
                if (check.equals("nameContentRight")) {
                    nameLengthCheck(context, username);
                }
                if (check.equals("nameLengthRight")) {
                    telephoneContentCheck(context, phonenumber);
                }
                if (check.equals("telephoneContentRight")) {
                    telephoneLengthCheck(context, phonenumber);
                }
                if (check.equals("telephoneLengthRight")) {
                    passwordContentCheck(context, password);
                }
                if (check.equals("passwordContentRight")) {
                    passwordLengthCheck(context, password);
                }
                if (check.equals("passwordLengthRight")) {
                    password(context, password, againPwd);
                }
                // Only the password method sets "AllRight", and only when the repeated password
                // equals the first one.
                if (check.equals("AllRight")) {
                    return true;
                }
            }
        } else {
            showTextToast(context, "请输入用户名和密码");
        }
        return false;
    }

    // 验证登录
    public static boolean checkSign(Context context, String username,
            String passWord) {
        // Same checks as checkAll, without the phone and repeat steps; reaching
        // "passwordLengthRight" counts as success.
        check = "check_nameContent";
        if (!username.equals("") && !passWord.equals("")) {
            nameContentCheck(context, username);
            if (check.equals("nameContentRight")) {
                nameLengthCheck(context, username);
            }
            if (check.equals("nameLengthRight")) {
                passwordContentCheck(context, passWord);
            }
            if (check.equals("passwordContentRight")) {
                passwordLengthCheck(context, passWord);
            }
            if (check.equals("passwordLengthRight")) {
                return true;
            }
        } else {
            showTextToast(context, "请输入用户名和密码");
        }
        return false;
    }

    // 验证改密码
    public static boolean checkPass(Context context, String username,
            String oldpassWord, String newpassWord) {
        check = "check_nameContent";
        // Each step here is gated on the one before it, and only "AllRight" leads to true.
        if (!username.equals("") && !oldpassWord.equals("")) {
            nameContentCheck(context, username);
            if (check.equals("nameContentRight")) {
                nameLengthCheck(context, username);
            }
            if (check.equals("nameLengthRight")) {
                passwordContentCheck(context, oldpassWord);
            }
            if (check.equals("passwordContentRight")) {
                passwordLengthCheck(context, oldpassWord);
            }
            if (check.equals("passwordLengthRight")) {
                // The new password must pass the sign-in rules (not empty, letters, digits or
                // underscore, 6 to 10 characters); it need not equal the old one.
                if (checkSign(context, username, newpassWord)) {
                    check = "AllRight";
                }
            }
            if (check.equals("AllRight")) {
                return true;
            }
        } else {
            showTextToast(context, "请输入用户名和密码");
        }
        return false;
    }

    /*
     * 用户名内容验证
     */
    public static void nameContentCheck(Context context, String username) {
        // Allowed characters are ASCII digits (48-57), upper-case letters (65-90), lower-case
        // letters (97-122) and underscore (95). Each allowed character sets "nameContentRight".
        // The first other character sets "nameContentWrong" and stops the loop, so "ab_1" passes
        // and "a-b" fails at '-'. An empty name leaves check unchanged.
        char[] ch = username.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            if (!(ch[i] > 47 && ch[i] < 58) && !(ch[i] > 64 && ch[i] < 91)
                    && !(ch[i] > 96 && ch[i] < 123) && ch[i] != 95) {
                showTextToast(context, "用户名只可以出现字母、数字、下划线");
                check = "nameContentWrong";
                break;
            } else {
                check = "nameContentRight";
            }
        }
    }

    /*
     * 用户名长度验证
     */
    public static void nameLengthCheck(Context context, String username) {
        char[] ch = username.toCharArray();
        // Runs only after the character step passed. The length must be 3 to 10 characters
        // inclusive; on failure check is left as "nameContentRight", which is what halts the
        // chain.
        if (check.equals("nameContentRight")) {
            if (ch.length < 3 || ch.length > 10) {
                showTextToast(context, "请填写用户名");
            } else {
                check = "nameLengthRight";
            }
        }

    }

    /*
     * 手机号内容验证
     */
    public static void telephoneContentCheck(Context context, String phone) {
        char[] ch = phone.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            // Only ASCII digits 48-57 are accepted; a '+' or a space sets "telephoneContentWrong".
            if (!(ch[i] > 47 && ch[i] < 58)) {
                showTextToast(context, "请填写正确的手机段");
                check = "telephoneContentWrong";
                break;
            } else {
                check = "telephoneContentRight";
            }
        }
    }

    /*
     * 手机号长度验证
     */
    public static void telephoneLengthCheck(Context context, String phone) {
        char[] ch = phone.toCharArray();
        if (check.equals("telephoneContentRight")) {
            // Exactly 11 digits are required; a 10-digit number shows the toast and leaves check
            // unchanged.
            if (ch.length != 11) {
                showTextToast(context, "请填写正确的手机段");
            } else {
                check = "telephoneLengthRight";
            }
        }
    }

    /*
     * 密码内容验证
     */
    public static void passwordContentCheck(Context context, String password) {
        char[] b = password.toCharArray();
        for (int i = 0; i < b.length; i++) {
            if (!(b[i] > 47 && b[i] < 58) && !(b[i] > 64 && b[i] < 91)
                    && !(b[i] > 96 && b[i] < 123) && b[i] != 95) {
                showTextToast(context, "请填写正确格式的密码");
                check = "passwordContentWrong";
                break;
            } else {
                check = "passwordContentRight";
            }
        }
    }

    /*
     * 密码长度验证
     */
    public static void passwordLengthCheck(Context context, String password) {
        char[] b = password.toCharArray();
        if (check.equals("passwordContentRight")) {
            // Length must be 6 to 10 inclusive: "abc12" with 5 characters fails, while "abc123"
            // passes.
            if (b.length < 6 || b.length > 10) {
                showTextToast(context, "密码长度应该是6~10位");
            } else {
                check = "passwordLengthRight";
            }
        }
    }

    /*
     * 两次密码一致验证
     */
    public static void password(Context context, String password,
            String passwordAgain) {
        if (check.equals("passwordLengthRight")) {
            // Compared with equals, so case matters, and a null repeat simply fails.
            if (!password.equals(passwordAgain)) {
                showTextToast(context, "两次密码不一致");
            } else {
                check = "AllRight";
            }
        }
    }

    private static void showTextToast(Context context, String ch) {// Toast
        // The Toast is created once, from the first caller's context. Later calls only change its
        // text and show it again, so all messages share that one toast.
        if (toast == null) {
            toast = Toast.makeText(context, ch, Toast.LENGTH_SHORT);
        } else {
            toast.setText(ch);
        }
        toast.show();
    }
}
