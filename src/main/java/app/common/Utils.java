/*
 * Static helpers used across the app. It shows a one-button alert, checks and normalises phone
 * numbers against a country code and a pipe-separated list of local prefixes, hides the soft
 * keyboard, tints a bitmap into an ImageView, and checks dates. Both phone methods follow the same
 * steps: strip formatting, map Arabic-Indic digits to ASCII, optionally add the country code to a
 * bare local number, then compare a fixed-length prefix that depends on whether the number is
 * plain, starts with "+" or starts with "00".
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.dialog.CustomAlertDialog;

public class Utils {
    /**
     * A null message shows nothing. Otherwise the dialog is built with empty strings, the message
     * is set afterwards, and OK only dismisses it.
     */
    public static void showDialog(Context context, String message) {
        if (message != null) {
            final CustomAlertDialog dialog = new CustomAlertDialog(context, "", "");
            dialog.message = message;
            dialog.okListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            };
            dialog.show();
        }
    }

    /**
     * Validates a phone number to known international formats.
     *
     * @param phone A String representing a phone number.
     * @return <code>true</code> if and only if the input matches a known phone number pattern.
     */
    public static boolean isValidPhoneNumber(String phone, String countryCode, int lengthNumber, String phoneCodes, boolean addCountryCode) {
        phone = stripPhoneFormatting(phone);
        phone = toEnglishDigits(phone);
        // Empty input, or anything the platform PHONE pattern rejects, fails here before any
        // prefix check.
        if (TextUtils.isEmpty(phone) || !Patterns.PHONE.matcher(phone).matches()) {
            return false;
        } else {
            // phoneCodes is split on "|", so "10|11" gives the two candidates "10" and "11".
            String[] phoneArray = phoneCodes.split("\\|");
            boolean containGivenCode = false;
            // When addCountryCode is false, a bare local number gets the code added. With code
            // "20" and lengthNumber 12, the 10-digit "1012345678" becomes "201012345678".
            if (!addCountryCode) {
                int lengthNum = lengthNumber - countryCode.length();
                Log.d("lengthNum", String.valueOf(lengthNum));
                //add country code to phone number
                if (phone.length() == lengthNum) {
                    phone = countryCode + phone;
                }
            }
            // The prefix lengths are fixed at 4, 5 and 6, so a match is only possible when the
            // country code plus a local code is exactly four characters. Example: "201012345678"
            // gives "2010", "+201012345678" gives "+2010" and "00201012345678" gives "002010", and
            // each matches "20" + "10".
            if (phone.length() == lengthNumber) {
                String prefixNumber = phone.substring(0, 4);

                for (String phonCode : phoneArray) {
                    if (prefixNumber.equals(countryCode + phonCode))
                        containGivenCode = true;
                }
            } else if (phone.length() == lengthNumber + 1) {
                String prefixNumber = phone.substring(0, 5);

                for (String phonCode : phoneArray) {
                    if (prefixNumber.equals("+" + countryCode + phonCode))
                        containGivenCode = true;
                }
            } else if (phone.length() == lengthNumber + 2) {
                String prefixNumber = phone.substring(0, 6);

                for (String phonCode : phoneArray) {
                    if (prefixNumber.equals("00" + countryCode + phonCode))
                        containGivenCode = true;
                }
            }
            // Any other length, or no matching code, gives false.
            return containGivenCode;
        }
    }

    /**
     * Removes commas, spaces, dashes and brackets from a phone number.
     *
     * @param phone The phone number with formatting.
     * @return The phone number without formatting.
     */
    public static String stripPhoneFormatting(String phone) {
        return phone
                .replace(",", "")
                .replace(" ", "")
                .replace("-", "")
                .replace("(", "")
                .replace(")", "");
    }

    /**
     * Replaces each Arabic-Indic digit with its ASCII digit and leaves every other character as it
     * is. Joining with "" makes a null input come out as the text "null".
     */
    public static String toEnglishDigits(String original) {
        String english = "" + original;

        english = english.replaceAll("١", "1");
        english = english.replaceAll("٢", "2");
        english = english.replaceAll("٣", "3");
        english = english.replaceAll("٤", "4");
        english = english.replaceAll("٥", "5");
        english = english.replaceAll("٦", "6");
        english = english.replaceAll("٧", "7");
        english = english.replaceAll("٨", "8");
        english = english.replaceAll("٩", "9");
        english = english.replaceAll("٠", "0");

        return english;
    }

    /**
     * Gives the number as country code plus local digits, with no "+" or "00". For example, "+20
     * 101-234-5678" becomes "201012345678" when "10" is a listed code. Unlike isValidPhoneNumber,
     * this method does not check PHONE pattern first.
     */
    public static String normalizePhoneNumber(String phone, String countryCode, int lengthNumber, String phoneCodes, boolean addCountryCode) {
        phone = stripPhoneFormatting(phone);
        phone = toEnglishDigits(phone);
        String[] phoneArray = phoneCodes.split("\\|");
        if (!addCountryCode) {
            int lengthNum = lengthNumber - countryCode.length();
            Log.d("lengthNum", String.valueOf(lengthNum));
            //add country code to phone number
            if (phone.length() == lengthNum) {
                phone = countryCode + phone;
            }
        }
        // Stays "" unless one of the length and prefix cases below matches, so callers get an
        // empty string for a number that is not recognised.
        String normalizedNumber = "";
        if (phone.length() == lengthNumber) {
            String prefixNumber = phone.substring(0, 4);
            for (String phonCode : phoneArray) {
                if (prefixNumber.equals(countryCode + phonCode))
                    normalizedNumber = phone;
            }
        } else if (phone.length() == lengthNumber + 1) {
            String prefixNumber = phone.substring(0, 5);

            for (String phonCode : phoneArray) {
                if (prefixNumber.equals("+" + countryCode + phonCode))
                    normalizedNumber = phone.substring(1);
            }
        } else if (phone.length() == lengthNumber + 2) {
            String prefixNumber = phone.substring(0, 6);

            for (String phonCode : phoneArray) {
                if (prefixNumber.equals("00" + countryCode + phonCode))
                    normalizedNumber = phone.substring(2);
            }
        }
        return normalizedNumber;
    }

    /**
     * Hides virtual keyboard from screen if active.
     *
     * @param context The context of the current activity.
     */
    public static void hideKeyboard(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException. With no focused
        // view there is no window token, so nothing is hidden.
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();

        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Tints an image and shows it in the given view.
     *
     * @param icon       The ImageView that displays the icon.
     * @param tintColor  The color to apply to the icon.
     * @param background The image to tint.
     */
    public static void applyTint(ImageView icon, int tintColor, Bitmap background) {
        // A mutable copy of the whole image, as a Canvas can only draw into a mutable bitmap.
        Bitmap bitmapResult = background.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        // LightingColorFilter multiplies each colour channel by the matching channel of tintColor,
        // so white parts take the tint colour and black parts stay black.
        ColorFilter filter = new LightingColorFilter(tintColor, 1);
        paint.setColorFilter(filter);
        // The view gets the mutable copy before drawing. The tinted pixels are drawn into that
        // same bitmap object afterwards.
        icon.setImageBitmap(bitmapResult);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(background, 0, 0, paint);
    }

    /**
     * Checks that a string is a valid date in yyyy/MM/dd format.
     *
     * @param date the date string
     * @return true if the date is valid
     */
    public static boolean isValidDate(String date) {
        Date startDate = null;
        try {
            // A new formatter is made on each call. Locale.ENGLISH keeps the digits and the
            // parsing the same whatever the device locale.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            startDate = df.parse(date);
            // Formatting the parsed date again and comparing the text rejects input that lenient
            // parsing would accept: a day past the end of the month that rolls into the next
            // month, a month or day without zero padding, or extra trailing characters. An
            // unparseable string is caught and also gives false.
            if (!date.equals(df.format(startDate))) {
                startDate = null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate != null;
    }
}
