/*
 * Builds and sends an SMS campaign: the user picks a sender id, adds recipients by typing numbers,
 * picking phone contacts or picking groups, writes the text, and either sends now or schedules a
 * time, after which the form is posted to sms/process_sms. On start the screen evaluates a bundled
 * counter script, then loadSenderIds fetches sender ids, groups, number rules and an optional
 * server script, which then takes over the counting. Every text change runs the counter, which
 * cuts an over-long message and falls back to a built-in count when the script fails. Selections
 * live in selectedContacts, selectedGroups and selectedSenders, which the tag widgets' callbacks
 * keep in step and sendSMS reads once validate passes.
 */
package com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.BaseActivity;
import app.common.EnableViewRunnable;
import app.common.GlobalData;
import app.common.SessionPrefs;
import app.common.Utils;
import app.ui.filepicker.FilePicker;
import app.ui.filepicker.FileUtils;
import app.common.dialog.CustomAlertDialog;
import app.login.Endpoint;
import app.group.dialog.AddGroupDialog;
import app.ui.dashboard.DashboardFragment;
import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.sms.send.ContactLoader;
import app.sms.send.GroupSelectionListener;
import app.sms.send.PermissionSettingsListener;
import app.sms.send.RecipientSelectionListener;
import app.sms.send.SendConfirmOpener;
import app.sms.send.SenderSelectionListener;
import app.sms.model.NumberRules;
import app.sms.sender.request.PointsListener;
import app.sms.sender.request.SenderIdListener;
import app.sms.sender.request.SenderIdRequest;
import app.sms.sender.request.SendSmsRequest;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;
import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import me.originqiu.library.EditTag;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSMSActivity extends BaseActivity {

    public ProgressActivity progressView;

    public LinearLayout backLayout, addSenderLayout, addNumberLayout, laterAddNumberLayout, addGroupLayout, senderIdLayout,
            dateLayout, toAndGroupLayout, fileToSmsLayout, chooseSheetLayout, removeRepeatedLayout, addGroupLayoutAlt;
    public CardView laterCard;
    /**
     * Static so it can be raised without a reference to this screen; onCreate clears it and
     * onResume consumes it once by refetching sender ids.
     */
    public static boolean pendingReload;
    public TextView titleView, senderIdView, charCountView, messageCountView, scheduleTimeView, excelSheetView;
    public Switch scheduleSwitch;
    /**
     * Number of SMS parts for the current text as a decimal string, rewritten by each count; "1"
     * holds until the first count finishes.
     */
    public String messageCount = "1";
    /**
     * Rhino engine shared by both counters; whichever script was evaluated into it last decides
     * which getSmsCounter they call.
     */
    public ScriptEngine jsEngine;
    public EditText messageInput;
    public Context context;
    public ImageView addSenderImage, addGroupImage, removeRepeatedCheck;
    public AVLoadingIndicatorView addSenderLoader, addGroupLoader;
    public FilePicker fileChooser;
    /**
     * Chosen send time with seconds and milliseconds set to zero; null means none is picked, and
     * turning the switch on clears it.
     */
    public Date scheduledDate = null;
    /**
     * Both the schedule label and the send_time parameter use this format; Locale.US keeps the
     * digits ASCII whatever the device language.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    /**
     * Taken from the FileToSMS intent extra; an empty value shows the recipient section, a
     * non-empty one the file section.
     */
    public String fileToSmsPath = "";
    /**
     * Sent as unique 1 or 0; the remove-repeated row toggles it together with its check mark.
     */
    public boolean removeRepeated = true;

    public EditTag toNumbersTag, groupTag;
    public MyButton confirmButton;

    /**
     * Recipients in the order added; numbers stored here are already normalized, which is what the
     * number tag delete callback compares against.
     */
    public ArrayList<Contact> selectedContacts = new ArrayList<>();
    /**
     * Groups chosen in the picker; their ids become the groups[i] parameters.
     */
    public ArrayList<Contact> selectedGroups = new ArrayList<>();

    public ArrayList<Contact> groupList = new ArrayList<>();
    /**
     * Only the first entry is used as sender_id; an empty list stops validate.
     */
    public ArrayList<Contact> selectedSenders = new ArrayList<>();
    /**
     * Replaced from the server only when it returns at least one sender; while it is empty, taps
     * on the sender rows open nothing.
     */
    public ArrayList<Contact> senderIdList = new ArrayList<>();
    /**
     * Counter script received from the server; the empty string makes updateCounterFromScript hand
     * over to updateSmsCounter and the bundled asset script.
     */
    public String jsSource = "";

    /**
     * Supplies phoneCode, numberLength and netPrefixes for number checks; taken from GlobalData at
     * start and replaced by each sender-id response.
     */
    public NumberRules numberRules;

    public boolean showAllContacts = true;

    /**
     * Reads an asset as text line by line and appends the lines with no separator, so lines "a"
     * and "b" come back as "ab". Any failure to open or read ends the loop and returns what was
     * read so far, possibly the empty string; the finally block closes the streams either way.
     */
    public String readAssetText(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        try {
            is = context.getResources().getAssets().open(fileName, AssetManager.ACCESS_RANDOM);
            isr = new InputStreamReader(is);
            bufferedReader = new BufferedReader(isr);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (is != null)
                    is.close();
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return builder.toString();
    }

    public SessionPrefs languageHelper;

    /**
     * Endpoints the app hides; a listed Endpoint.addGroup stops the add-group rows from offering a
     * new group when the group list is empty.
     */
    public ArrayList<Endpoint> hiddenFeatures = new ArrayList<>();
    /**
     * Sets up in a fixed order: the bundled counter script first so the first count finds a
     * getSmsCounter, then views, then listeners that need those views, then an initial count and
     * the sender-id request. Any exception escaping these steps is only logged, leaving the screen
     * set up as far as it got.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_send_sms);
            context = this;
            // Cleared here so a flag raised before this screen existed does not cause a second
            // load on the first onResume.
            pendingReload = false;
            // Must exist before bindViews, which reads the language while choosing the tag
            // typeface.
            languageHelper = new SessionPrefs(this);

            hiddenFeatures = GlobalData.hiddenFeatures;

            ScriptEngineManager mgr = new ScriptEngineManager();
            jsEngine = mgr.getEngineByName("rhino");
            try {
                // The asset is expected to define the getSmsCounter function both counters call; a
                // script error is printed and startup goes on.
                jsEngine.eval(readAssetText("sms_counter.js", this));
            } catch (ScriptException e) {
                e.printStackTrace();
            }

            try {
                // GlobalData.numberRules may still be null here; loadSenderIds replaces it once
                // the server answers.
                numberRules = GlobalData.numberRules;
            } catch (Exception e) {
                Log.d("", e.toString());
            }

            bindViews();
            setListeners();
            // jsSource is still empty, so this fills the counter labels from the bundled script
            // for the empty message.
            updateCounterFromScript(jsSource);
            // The sender and group controls stay disabled until this request's callback runs.
            loadSenderIds();
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a raised pendingReload triggers a refetch, so coming back to this screen otherwise
        // keeps the current lists and selections.
        if (pendingReload) {
            pendingReload = false;
            loadSenderIds();
        }
    }

    /**
     * Opens the contact bottom sheet with the loaded phone contacts. The current selectedContacts
     * list, numberRules and showAllContacts are passed along with them, and the choice comes back
     * through a RecipientSelectionListener bound to this screen. Any exception while building or
     * showing the sheet is only logged.
     */
    public static void showContactPicker(SendSMSActivity activity, ArrayList<Contact> contactList) {
        try {
            // Get a new instance of the dialog fragment
            ContactPickerSheet sendSheet = ContactPickerSheet.newInstance();
            // Show it
            sendSheet.configureWithSms( activity.context,
                    activity.context.getResources().getString(R.string.my_add_contacts),
                    contactList,
                    activity.selectedContacts,
                    true,
                    true,
                    activity.numberRules,
                    activity.showAllContacts,
                    new RecipientSelectionListener(activity)
            );
            sendSheet.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * Adds one recipient if it passes Utils.isValidPhoneNumber; label, count and time carry the
     * phone code, number length and network prefixes, as the typed-tag callback passes them. The
     * number is normalized, then compared with every existing tag normalized the same way, so
     * forms that normalize alike count as one. An invalid or duplicate number changes nothing.
     */
    public static void addContactTag(SendSMSActivity activity, String number, String id, String name, String label,
            int count, String time, boolean showTag) {
        if (Utils.isValidPhoneNumber(number, label, count, time, showTag)) {
            String formattedNumber = Utils.normalizePhoneNumber(number, label, count, time, showTag);
            boolean isDuplicate = false;
            // The scan reads the tag list only, so it sees just the numbers that were added with
            // showTag true.
            for (int i = 0; i < activity.toNumbersTag.getTagList().size(); i++) {
                String tag = activity.toNumbersTag.getTagList().get(i);
                if (Utils.normalizePhoneNumber(tag, label, count, time, showTag).equals(formattedNumber)) {
                    isDuplicate = true;
                }
            }
            if (!isDuplicate) {
                // The stored number is the normalized form, the same text as its tag, which lets
                // the tag delete callback find it by exact match.
                activity.selectedContacts.add(new Contact(id, name, formattedNumber, true));
                Utils.hideKeyboard(activity.context);
                if (showTag) {
                    activity.toNumbersTag.addTag(formattedNumber);
                }
                // Clearing focus resets the input after a tag is added; the next focus refills the
                // phone code through inputFocusListener.
                activity.toNumbersTag.inputView.clearFocus();
                activity.toNumbersTag.inputView.setHint(R.string.send_hint_add_to);
            }
        }
    }

    /**
     * Shows senderIdList with the current selectedSenders; the choice is delivered to a
     * SenderSelectionListener bound to this screen.
     */
    public static void showSenderPicker(SendSMSActivity activity) {
        // Get a new instance of the dialog fragment
        ContactPickerSheet sendSheet = ContactPickerSheet.newInstance();
        // Show it
        sendSheet.configure(activity.context,
                activity.context.getResources().getString(R.string.send_hint_add_from),
                activity.senderIdList,
                activity.selectedSenders,
                true,
                false,
                new SenderSelectionListener(activity)
        );
        sendSheet.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Same sheet as the sender picker, fed with groupList and selectedGroups and answered through
     * a GroupSelectionListener.
     */
    public static void showGroupPicker(SendSMSActivity activity) {
        // Get a new instance of the dialog fragment
        ContactPickerSheet sendSheet = ContactPickerSheet.newInstance();
        // Show it
        sendSheet.configure(activity.context,
                activity.context.getResources().getString(R.string.send_hint_add_group),
                activity.groupList,
                activity.selectedGroups,
                true,
                true,
                new GroupSelectionListener(activity)
        );
        sendSheet.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Reads the phone contacts and opens the picker. The loader is built on the calling thread and
     * its loadContacts runs inside runOnUiThread, which runs at once when already on the UI
     * thread, as it is from the tap handler and the permission result. Call only once
     * READ_CONTACTS is granted; requestContactsPermission checks that first.
     */
    public final void loadContacts() {
        try {
            final ContactLoader contactLoader = new ContactLoader(this.context);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showContactPicker(SendSMSActivity.this, contactLoader.loadContacts());
                }
            });
        } catch (Exception e) {
            Log.d( "Exception", e.toString());
        }
    }

    /**
     * Counts the message with the server script. The script is evaluated again on every call and
     * getSmsCounter is then invoked on the same engine; its result is turned into JSON through
     * Gson to read max_length, char_count and msg_count as numbers. Over the limit the text is cut
     * instead of updating the labels, and any exception from the call or the JSON reading falls
     * back to updateSmsCounter.
     */
    public void updateCounterFromScript(final String formFileJS) {

        // An empty jsSource means no server script has arrived, so the bundled script counts
        // instead.
        if (formFileJS.equals("")) {
            updateSmsCounter();
            return;
        }

        final String message = messageInput.getText().toString();

        // A recreated engine here has not seen the bundled script; only jsSource is evaluated into
        // it.
        if (jsEngine == null) {
            ScriptEngineManager mgr = new ScriptEngineManager();
            jsEngine = mgr.getEngineByName("rhino");
        }
        try {
            // A ScriptException is printed and the call below still runs against whatever the
            // engine already holds.
            jsEngine.eval(jsSource);
        } catch (ScriptException e) {
            e.printStackTrace();
        }

        Invocable inv = (Invocable) jsEngine;

        try {
            Object obj = inv.invokeFunction("getSmsCounter", message);
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();

            // A return value that does not serialize to a JSON object makes getAsJsonObject throw,
            // which reaches the fallback.
            String strJson = gson.toJson(obj);
            JsonObject rootObj = parser.parse(strJson).getAsJsonObject();
            Log.d("formAPIJS", "formAPIJS");
            int maxLength = (int) rootObj.get("max_length").getAsDouble();
            int charCount = (int) rootObj.get("char_count").getAsDouble();

            // Worked example: max_length 670 and char_count 675 give remaining -5.
            int remaining = maxLength - charCount;

            if (remaining < 0) {
                // With remaining -5 the last 5 characters are removed; setText raises
                // onTextChanged, which counts the shorter text again.
                String Ltrim = trimToLength(message, remaining * -1);
                messageInput.setText(Ltrim);
                messageInput.setSelection(Ltrim.length());
            } else {
                // msg_count is parsed as a number and rounded up, so 1.2 becomes 2 and 2.0 stays
                // 2.
                messageCount =String.valueOf((int)Math.ceil(Double.parseDouble(String.valueOf(rootObj.get("msg_count")))));

                messageCountView.setText(getString(R.string.send_mess, messageCount));
                charCountView.setText(getString(R.string.send_char,charCount+""));
                System.out.println(strJson);
            }

        } catch (Exception e) {
            // updateSmsCounter calls the same engine once more and, if that fails too, counts with
            // the built-in rules.
            updateSmsCounter();
            Log.d("Exception>>>", e.toString());
        }
    }

    /**
     * Counts the message with the engine and, if calling it fails, with built-in rules. The engine
     * is rebuilt and the asset evaluated only when none exists; otherwise it is used as it stands,
     * so after a server script has been evaluated its getSmsCounter is the one called. Either path
     * cuts an over-long message or updates messageCount and the two labels.
     */
    public final void updateSmsCounter() {

        final String message = messageInput.getText().toString();

        if (jsEngine == null) {
            ScriptEngineManager mgr = new ScriptEngineManager();
            jsEngine = mgr.getEngineByName("rhino");
            try {
                jsEngine.eval(readAssetText("sms_counter.js", this));
            } catch (ScriptException e) {
                e.printStackTrace();
            }
        }

        Invocable inv = (Invocable) jsEngine;
        Log.d("formFileJS", "formFileJS");

        try {
            Object obj = inv.invokeFunction("getSmsCounter", message);
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();

            String strJson = gson.toJson(obj);
            JsonObject rootObj = parser.parse(strJson).getAsJsonObject();
            int maxLength = (int) rootObj.get("max_length").getAsDouble();
            int charCount = (int) rootObj.get("char_count").getAsDouble();

            int remaining = maxLength - charCount;

            // Returning after the cut leaves the labels to the recount that setText triggers
            // through the text watcher.
            if (remaining < 0) {
                String Ltrim = trimToLength(message, remaining * -1);
                messageInput.setText(Ltrim);
                messageInput.setSelection(Ltrim.length());
                return;
            }
            messageCount = String.valueOf((int)Math.ceil(Double.parseDouble(String.valueOf(rootObj.get("msg_count")))));
            messageCountView.setText(getString(R.string.send_mess, messageCount));
            charCountView.setText(getString(R.string.send_char,charCount+""));
            System.out.println(strJson);
        } catch (Exception e) {
            // The script could not be used, so count the message here instead
            int is_arabic, char_count, msg_count, max_length;
            String ms = messageInput.getText().toString();
            // Regex patterns
            String NotGSM_Pattern = "^[" + "@\u00a3$\u00a5\u00e8\u00e9\u00f9\u00ec\u00f2\u00c7\\n\u00d8\u00f8\\r\u00c5\u00e5\u0394_\u03a6\u0393\u039b\u03a9\u03a0\u03a8\u03a3\u0398\u039e\u00c6\u00e6\u00df\u00c9 !\\\"#\u00a4%&'()*+,-./0123456789:;<=>?\u00a1ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c4\u00d6\u00d1\u00dc\u00a7\u00bfabcdefghijklmnopqrstuvwxyz\u00e4\u00f6\u00f1\u00fc\u00e0" + "]*$"; // allowed basic symbols

            String Ex_Pattern = "^[" + "@\u00a3$\u00a5\u00e8\u00e9\u00f9\u00ec\u00f2\u00c7\\n\u00d8\u00f8\\r\u00c5\u00e5\u0394_\u03a6\u0393\u039b\u03a9\u03a0\u03a8\u03a3\u0398\u039e\u00c6\u00e6\u00df\u00c9 !\\\"#\u00a4%&'()*+,-./0123456789:;<=>?\u00a1ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c4\u00d6\u00d1\u00dc\u00a7\u00bfabcdefghijklmnopqrstuvwxyz\u00e4\u00f6\u00f1\u00fc\u00e0" + "\\^{}\\\\\\[~\\]|\u20ac" + "]*$"; // allowed special symbols

            // The basic pattern is tried first, so a message using only basic characters is never
            // classed as extended; both patterns are anchored and use *, so the empty message
            // matches and counts as GSM_7BIT with 0 parts.
            Pattern pattern = Pattern.compile(NotGSM_Pattern);

            Matcher matcher = pattern.matcher(ms);
            String contentType;
            int specialChar = 0;

            if (matcher.find()) {
                contentType = "GSM_7BIT"; // GSM7 encoding
            } else {
                pattern = Pattern.compile(Ex_Pattern);
                matcher = pattern.matcher(ms);
                if (matcher.find()) {
                    contentType = "GSM_7BIT_EX"; // GSM7 - EX / Extended
                } else {
                    // A single character outside both sets makes the whole message UTF16.
                    contentType = "UTF16"; // Unicode
                }
            }
            int length;
            int Cset_length;

            length = ms.length();

            // for each special char add 1 more char (total count)
            if (contentType.equals("GSM_7BIT_EX")) {
                // Each occurrence of an extended symbol counts once more: "a{b}" has length 4 and
                // two such characters, so length becomes 6.
                pattern = Pattern.compile("[" + "\\\\^{}\\\\\\[~\\]|\u20ac" + "]");
                matcher = pattern.matcher(ms);
                while (matcher.find())
                    specialChar++;

                // add to the main counter
                length = length + specialChar;
            }

            // 160 for one part in either GSM class, 70 for UTF16; the default of 0 is never
            // reached because contentType holds one of the three names here.
            switch (contentType) {
                case "GSM_7BIT":
                    Cset_length = 160;
                    break;
                case "GSM_7BIT_EX":
                    Cset_length = 160;
                    break;
                case "UTF16":
                    Cset_length = 70;
                    break;
                default:
                    Cset_length = 0;
                    break;
            }
            // Past one part each part holds less: 153 for GSM, 67 for UTF16. Example: 200 GSM_7BIT
            // characters exceed 160, so the size becomes 153 and msg_count = ceil(200 / 153) = 2;
            // 71 UTF16 characters give ceil(71 / 67) = 2.
            if (length > Cset_length) { // more than 1 SMS, each part holds fewer chars
                switch (contentType) {
                    case "GSM_7BIT":
                        Cset_length = 153;
                        break;
                    case "GSM_7BIT_EX":
                        Cset_length = 153;
                        break;
                    case "UTF16":
                        Cset_length = 67;
                        break;
                    default:
                        Cset_length = 0;
                        break;
                }
            }

            // The cast to double keeps the division fractional so ceil can round up.
            msg_count =(int) Math.ceil((double) length / Cset_length);
            char_count = length;
            // UTF16 is reported as "(AR)" with max_length 670, which is 10 × 67; the GSM classes
            // as "(EN)" with 1530, which is 10 × 153.
            if(contentType.equals("UTF16")){
                is_arabic = 1;
                contentType = "(AR)";
                max_length = 670;

            }else {
                max_length = 1530;
                is_arabic = 0;
                contentType = "(EN)";
            }
            // Uses the field names the script returns, so the same limit check as the script path
            // follows.
            JSONObject obj = new JSONObject();
            try {
                obj.put("is_arabic", is_arabic);
                obj.put("char_count", char_count);
                obj.put("msg_count", msg_count);
                obj.put("max_length", max_length);
                obj.put("contant_type", contentType);

            } catch (JSONException e2) {
                e2.printStackTrace();
            }


            try {


                System.out.println(obj);

                // The values were put as int, so get returns Integer and the casts hold.
                int maxLength = (int) obj.get("max_length");
                int charCount = (int) obj.get("char_count");
                int remaining = maxLength - charCount;
                if (remaining < 0) {
                    // Example: 1531 GSM_7BIT characters give remaining -1, so the last character
                    // is cut and setText recounts through the text watcher.
                    String Ltrim = trimToLength(ms, remaining * -1);
                    messageInput.setText(Ltrim);
                    messageInput.setSelection(Ltrim.length());
                } else {
                    messageCount = String.valueOf((int)Math.ceil(Double.parseDouble(String.valueOf(obj.get("msg_count")))));
                    messageCountView.setText(getString(R.string.send_mess, messageCount));
                    charCountView.setText(getString(R.string.send_char,charCount+""));

                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            Log.d("Exception>>>", e.toString());
        }
    }

    /**
     * Removes the last amountToReduce characters: "hello" with 2 gives "hel". amountToReduce must
     * lie between 0 and the length; a larger value gives a negative start, for which
     * StringBuffer.delete throws StringIndexOutOfBoundsException.
     */
    public String trimToLength(String stringToTrim, int amountToReduce) {
        int diff;
        StringBuffer sb = new StringBuffer(stringToTrim);
        diff = sb.length();
        sb.delete(diff - amountToReduce, diff);
        String message = sb.toString();
        Log.d("String >>>>>", message);
        return message;

    }

    /**
     * Fetches sender ids, groups, number rules and the server counter script from sms/send_sms
     * with no parameters. The sender and group controls are disabled, with loaders in place of
     * their icons, until the callback runs. On success the lists, rules and script replace the
     * current ones; on error only the controls come back.
     */
    public void loadSenderIds() {
        try {
            addSenderLayout.setEnabled(false);
            senderIdLayout.setEnabled(false);
            addSenderImage.setVisibility(View.GONE);
            addSenderLoader.setVisibility(View.VISIBLE);
            addGroupLayout.setEnabled(false);
            addGroupLayoutAlt.setEnabled(false);
            addGroupImage.setVisibility(View.GONE);
            addGroupLoader.setVisibility(View.VISIBLE);

            final SenderIdRequest request = new SenderIdRequest(context,progressView,"SendSMSActivity");
            HashMap<String, String> params = new HashMap<>();

            SenderIdRequest.Callback requestCallback = new SenderIdsCallback() {
                @Override
                public void onSenderIdsLoaded(ArrayList<Contact> senderIds, ArrayList<Contact> groups, NumberRules numberRules, String formAPIJS) {
                    // Storing jsSource before counting makes this count and every later keystroke
                    // use the server script; an empty formAPIJS keeps the bundled one.
                    jsSource = formAPIJS;
                    updateCounterFromScript(jsSource);
                    SendSMSActivity.this.numberRules = numberRules;
                    addSenderLayout.setEnabled(true);
                    senderIdLayout.setEnabled(true);
                    addSenderImage.setVisibility(View.VISIBLE);
                    addSenderLoader.setVisibility(View.GONE);
                    addGroupLayout.setEnabled(true);
                    addGroupLayoutAlt.setEnabled(true);
                    addGroupImage.setVisibility(View.VISIBLE);
                    addGroupLoader.setVisibility(View.GONE);
                    // groupList is replaced even when empty, which makes the group rows offer the
                    // add-group dialog instead of the picker.
                    groupList = groups;
                    // An empty sender response keeps the earlier senderIdList, and one without
                    // preselected senders keeps the current selection.
                    if (senderIds.size() > 0) {
                        senderIdList = senderIds;
                        if (request.selectedSenderIds.size() != 0) {
                            selectedSenders = request.selectedSenderIds;
                            // The first preselected sender is shown and is the one sendSMS sends
                            // as sender_id.
                            senderIdView.setText(selectedSenders.get(0).name);
                            senderIdView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        }
                    }
                }

                @Override
                public void onSenderIdsError(String errorMsg) {
                    addSenderLayout.setEnabled(true);
                    addSenderImage.setVisibility(View.VISIBLE);
                    addSenderLoader.setVisibility(View.GONE);
                    addGroupLayout.setEnabled(true);
                    addGroupLayoutAlt.setEnabled(true);
                    addGroupImage.setVisibility(View.VISIBLE);
                    addGroupLoader.setVisibility(View.GONE);
                }
            };

            try {
                // requestCallback is reached through SenderIdListener, which also holds the
                // request whose selectedSenderIds the success branch reads.
                new VolleyResponse(request.context,request.progressActivity).getRequest(params, "sms/send_sms", request.text, new SenderIdListener(request, requestCallback));
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Looks up every view and sets the starting state: title, empty schedule label, hints, and a
     * group tag input that cannot be typed in, focused or clicked, so groups arrive only through
     * the picker. It also reads the FileToSMS extra to choose which recipient section is visible.
     */
    public void bindViews() {
        backLayout = findViewById(R.id.linearLayoutBack);
        titleView = findViewById(R.id.textViewTitle);
        titleView.setText(R.string.send_title);

        senderIdView = findViewById(R.id.textViewSenderId);
        charCountView = findViewById(R.id.textViewChar);
        messageCountView = findViewById(R.id.textViewMess);
        scheduleTimeView = findViewById(R.id.textViewTime);
        excelSheetView = findViewById(R.id.textViewExcelSheetName);
        scheduleTimeView.setText("");
        scheduleSwitch = findViewById(R.id.switch1);
        messageInput = findViewById(R.id.editTextMessage);
        addSenderLayout = findViewById(R.id.linearAddSender);
        addNumberLayout = findViewById(R.id.linearAddNumber);
        laterAddNumberLayout = findViewById(R.id.linearLaterAddNumber);
        addGroupLayout = findViewById(R.id.linearAddGroup);
        addGroupLayoutAlt = findViewById(R.id.linearLayoutAddGroup);
        senderIdLayout = findViewById(R.id.linearLayoutSenderId);
        laterCard = findViewById(R.id.linearLater);
        dateLayout = findViewById(R.id.linearDate);
        toAndGroupLayout = findViewById(R.id.linearLayoutToAndGroup);
        fileToSmsLayout = findViewById(R.id.linearLayoutFileToSMS);
        chooseSheetLayout = findViewById(R.id.linearLayoutChooseExcelSheet);
        removeRepeatedLayout = findViewById(R.id.linearLayoutRemoveRepeated);
        removeRepeatedCheck = findViewById(R.id.imageViewRemoveRepeatedCheck);
        addSenderImage = findViewById(R.id.imageViewAddSender);
        addGroupImage = findViewById(R.id.imageViewAddGroup);
        addSenderLoader = findViewById(R.id.loadingAddSender);
        addGroupLoader = findViewById(R.id.loadingAddGroup);
        confirmButton = findViewById(R.id.buttonConfirm);

        toNumbersTag = findViewById(R.id.editTagTo);
        toNumbersTag.inputView.setHint(R.string.send_hint_add_to);

        groupTag = findViewById(R.id.editTagGroup);
        groupTag.inputView.setHint(R.string.send_hint_add_group);
        groupTag.inputView.setEnabled(false);
        groupTag.inputView.setFocusable(false);
        groupTag.inputView.setClickable(false);

        progressView = findViewById(R.id.progressActivity);

        // A missing extra gives null, replaced by the empty string so the equals check below never
        // meets null.
        fileToSmsPath = getIntent().getStringExtra("FileToSMS");

        if (fileToSmsPath == null) {
            fileToSmsPath = "";
        }

        if (fileToSmsPath.equals("")) {
            toAndGroupLayout.setVisibility(View.VISIBLE);
            fileToSmsLayout.setVisibility(View.GONE);
        } else {
            toAndGroupLayout.setVisibility(View.GONE);
            fileToSmsLayout.setVisibility(View.VISIBLE);
        }

        // A failure loading the font or reading the language is logged and the inputs keep their
        // default typeface.
        try {
            Typeface face;
            if (languageHelper.getLang().equals("ar")) {
                face = Typeface.createFromAsset(getAssets(), "DroidKufi-Regular.ttf");
            } else {
                face = Typeface.createFromAsset(getAssets(), "DroidKufi-Regular.ttf");
            }
            toNumbersTag.inputView.setTypeface(face);
            groupTag.inputView.setTypeface(face);
        } catch (Exception e) {
            Log.d( "Exception", e.toString());
        }
    }

    /**
     * Back goes through the same discard check as the on-screen back row.
     */
    @Override
    public void onBackPressed() {
        confirmDiscardAndFinish();
    }

    public static void handleBackPressed(SendSMSActivity activity) {
        activity.confirmDiscardAndFinish();
    }

    /**
     * The draft counts as in progress when either tag list has an entry or the message is not
     * empty; then a dialog asks before finishing, otherwise the screen finishes at once. A
     * selected sender or a picked time alone does not count.
     */
    public final void confirmDiscardAndFinish() {
        boolean isCampaignInProgress = toNumbersTag.getTagList().size() != 0 || groupTag.getTagList().size() != 0 || !messageInput.getText().toString().equals("");
        if (isCampaignInProgress) {
            final CustomAlertDialog dialog = new CustomAlertDialog(context,context.getResources().getString(R.string.no),context.getResources().getString(R.string.yes));
            dialog.message = context.getResources().getString(R.string.Are_You_Sure_You_Want_to_Discard_this_Campaign);
            dialog.okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    dialog.dismiss();
                }
            };
            dialog.cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Wires every control. Rows that open sheets or start requests disable themselves on tap and
     * post EnableViewRunnable to run 600 ms later, so repeated taps in that window do not reach
     * the handler again. Must run after bindViews, since every field used here is set there.
     */
    public final void setListeners() {

        senderIdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                int delay = 600;
                v.postDelayed(new EnableViewRunnable(v), delay);
                // While the sender list is still empty the tap does nothing beyond the 600 ms
                // disable.
                if (senderIdList.size() > 0) {
                    showSenderPicker(SendSMSActivity.this);
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed(SendSMSActivity.this);
            }
        });

        // Checked means send now; unchecked reveals laterCard to pick a time, and turning it back
        // on drops any picked time and clears its label.
        scheduleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    laterCard.setVisibility(View.VISIBLE);
                } else {
                    laterCard.setVisibility(View.GONE);
                    scheduledDate = null;
                    scheduleTimeView.setText("");
                }
            }
        });

        addSenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                int delay = 600;
                v.postDelayed(new EnableViewRunnable(v), delay);
                if (senderIdList.size() > 0) {
                    showSenderPicker(SendSMSActivity.this);
                }
            }
        });

        addNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                int delay = 600;
                v.postDelayed(new EnableViewRunnable(v), delay);
                // Opens the contact picker once READ_CONTACTS is granted, asking for it first when
                // needed.
                requestContactsPermission();
            }
        });

        laterAddNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                int delay = 600;
                v.postDelayed(new EnableViewRunnable(v), delay);
                requestContactsPermission();
            }
        });

        addGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                int delay = 600;
                v.postDelayed(new EnableViewRunnable(v), delay);
                // With groups available the picker opens; with none, and unless Endpoint.addGroup
                // is hidden, AddGroupDialog is shown and a saved name opens ManageGroupsActivity
                // with request code 109.
                if (groupList.size() > 0) {
                    showGroupPicker(SendSMSActivity.this);
                } else {
                    if (!hiddenFeatures.contains(Endpoint.addGroup)) {
                        AddGroupDialog addGroupDialog = new AddGroupDialog(context,null,true,"1", new AddGroupDialog.GroupNameListener() {
                            @Override
                            public void onGroupNameSaved(String name) {
                                Intent intent = new Intent(context, ManageGroupsActivity.class);
                                startActivityForResult(intent, 109);
                            }
                        });
                        addGroupDialog.show();
                    }

                }
            }
        });

        addGroupLayoutAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                int delay = 600;
                v.postDelayed(new EnableViewRunnable(v), delay);
                // Same logic as the first add-group row.
                if (groupList.size() > 0) {
                    showGroupPicker(SendSMSActivity.this);
                } else {
                    if (!hiddenFeatures.contains(Endpoint.addGroup)) {
                        AddGroupDialog addGroupDialog = new AddGroupDialog(context,null,true,"1", new AddGroupDialog.GroupNameListener() {
                            @Override
                            public void onGroupNameSaved(String name) {
                                Intent intent = new Intent(context, ManageGroupsActivity.class);
                                startActivityForResult(intent, 109);
                            }
                        });
                        addGroupDialog.show();
                    }

                }
            }
        });

        // When the number input gains focus while empty, it is prefilled with
        // numberRules.phoneCode, the cursor goes after it and the keyboard is forced open. A null
        // numberRules throws inside the try and is only logged.
        toNumbersTag.inputFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        EditText et = (EditText) v;
                        if (et.getText().length() <= 0) {
                            ((EditText) v).setText(numberRules.phoneCode);
                            ((EditText) v).setSelection(numberRules.phoneCode.length());
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(toNumbersTag.inputView, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                } catch (Exception e) {
                    Log.d("", e.toString());
                }
            }
        };

        // A typed number is checked and added like a picked one, with its own tag.
        toNumbersTag.tagAddCallback = new EditTag.TagAddCallback() {
            @Override
            public boolean onTagAdd(String tag) {
                // numberRules supplies addContactTag's label, count and time arguments; showTag
                // true makes a valid, new number appear as a tag.
                addContactTag(SendSMSActivity.this, tag, "", "", numberRules.phoneCode, numberRules.numberLength, numberRules.netPrefixes, true);
                return false;
            }
        };

        // Removes only the first selected group whose name equals the tag text, so two groups
        // sharing a name need two deletions.
        groupTag.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDelete(String tag) {
                for (int i = 0; i < selectedGroups.size(); i++) {
                    if (selectedGroups.get(i).name.equals(tag)) {
                        selectedGroups.remove(i);
                        break;
                    }
                }
            }
        });

        toNumbersTag.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDelete(String tag) {
                // Same check and rules as when tags are added, so a tag that was added as a number
                // is recognized here as one.
                boolean isNumeric = Utils.isValidPhoneNumber(tag, numberRules.phoneCode, numberRules.numberLength,numberRules.netPrefixes,true);
                if (isNumeric) {
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        // Exact match works because tags and stored numbers are both the
                        // normalized form; only the first matching contact is removed.
                        if (selectedContacts.get(i).number.equals(tag)) {
                            selectedContacts.remove(i);
                            break;
                        }
                    }
                } else {
                    // A tag that fails the number check removes every contact with a non-empty id,
                    // walking from the end so removals do not shift indexes still to be visited;
                    // typed numbers, stored with an empty id, stay.
                    if (selectedContacts.size() > 0) {
                        for (int i = selectedContacts.size() - 1; i >= 0; i--) {
                            String id = selectedContacts.get(i).id;
                            if (!id.equals("")) {
                                selectedContacts.remove(i);
                            }
                        }
                    }
                }
            }
        });

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit recounts with the current jsSource, including edits made by the
                // counter's own cut.
                updateCounterFromScript(jsSource);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A new FilePicker is made on each tap; request code 100 is the one onActivityResult and
        // onRequestPermissionsResult route back to this picker.
        chooseSheetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fileChooser = new FilePicker(SendSMSActivity.this);
                fileChooser.listener = new FilePicker.FilePickerCallback() {

                    @Override
                    public void onFilePicked(File mFile, String displayName) {
                        // Only the chosen name is shown; the File object is logged and not kept
                        // here.
                        excelSheetView.setText(displayName);
                        excelSheetView.setTextColor(context.getResources().getColor(R.color.colorAccent));

                        Log.d("name", displayName);
                        Log.d("myFile", mFile + "");

                    }
                };
                fileChooser.requestCode = 100;
                fileChooser.requestStoragePermission();
            }
        });

        removeRepeatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles removeRepeated and its check mark together; INVISIBLE keeps the mark's
                // space in the layout.
                if (removeRepeated) {
                    removeRepeatedCheck.setVisibility(View.INVISIBLE);
                    removeRepeated = false;
                } else {
                    removeRepeatedCheck.setVisibility(View.VISIBLE);
                    removeRepeated = true;
                }
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();

                // The picker's minimum lies five minutes ahead, while validate accepts any time at
                // least four minutes ahead.
                long timeInMillis = calendar.getTimeInMillis() + (300000);//add 5 minutes

                Date minDate = new Date(timeInMillis);

                SingleDateAndTimePickerDialog.Builder dateTimePickerBuilder = new SingleDateAndTimePickerDialog.Builder(SendSMSActivity.this);
                dateTimePickerBuilder.bottomSheet();
                dateTimePickerBuilder.curved();
                dateTimePickerBuilder.title(context.getResources().getString(R.string.cancel));
                dateTimePickerBuilder.minDateRange(minDate);
                dateTimePickerBuilder.displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                    @Override
                    public void onDisplayed(SingleDateAndTimePicker picker) {

                    }
                });
                dateTimePickerBuilder.listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {

                        // Seconds and milliseconds are zeroed to match the minute-precision
                        // format: 14:37:42.500 becomes 14:37:00.000.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(Calendar.SECOND, 0);
                        long timeInMillis = calendar.getTimeInMillis();
                        // date is changed in place, and that same object becomes scheduledDate.
                        date.setTime(timeInMillis);
                        String dateString = dateFormat.format(date);
                        Log.d("dateString", dateString);
                        scheduledDate = date;
                        scheduleTimeView.setText(dateString);
                    }
                });
                // Reopening the picker starts at the previous choice, otherwise at the five-minute
                // minimum.
                if (scheduledDate != null) {
                    dateTimePickerBuilder.defaultDate(scheduledDate);
                } else {
                    dateTimePickerBuilder.defaultDate(minDate);
                }
                dateTimePickerBuilder.display();
            }
        });

        confirmButton.clickListener = new MyButton.ClickListener() {
            @Override
            public void onClick() {
                // A send happens only when validate passes; its dialogs report any failure.
                if (validate()) {
                    sendSMS();
                }
            }
        };
    }

    /**
     * Checks in a fixed order and shows a dialog only for the first problem: a sender, at least
     * one number or group tag, a non-empty message, and for a later send a picked time far enough
     * ahead. Recipients are counted from the tag lists, not from selectedContacts.
     */
    private boolean validate() {
        boolean field_validation = true;

        if (selectedSenders.size() == 0) {
            Utils.showDialog(context, context.getResources().getString(R.string.alert_send_from));
            field_validation = false;
        } else if (toNumbersTag.getTagList().size() == 0 && groupTag.getTagList().size() == 0) {
            Utils.showDialog(context, context.getResources().getString(R.string.alert_send_number));
            field_validation = false;
        } else if (messageInput.getText().toString().equals("")) {
            Utils.showDialog(context, context.getResources().getString(R.string.alert_send_massge));
            field_validation = false;
        } else if (!scheduleSwitch.isChecked()) {
            if (scheduledDate == null) {
                Utils.showDialog(context, context.getResources().getString(R.string.select_date_alert));
                field_validation = false;
            } else {
                Calendar calendar = Calendar.getInstance();
                Calendar calendar_now = Calendar.getInstance();
                calendar_now.set(Calendar.MILLISECOND, 0);
                calendar_now.set(Calendar.SECOND, 0);
                long timeInMillis = calendar.getTimeInMillis();

                // The limit is now plus 240000 ms, four minutes, one less than the picker minimum.
                // Example: a time stored as 10:05:00 passes while now is at most 10:01:00.
                Date minDate = new Date(timeInMillis + (240000));//add 4 minutes
                long minDateMillis = minDate.getTime();
                long selectedDateMillis = scheduledDate.getTime();
                // The difference is in milliseconds; any negative value fails.
                long minutes = (selectedDateMillis - (minDateMillis));

                if (minutes < 0) {
                    Utils.showDialog(context, context.getResources().getString(R.string.It_must_be_five_minutes_before));
                    field_validation = false;
                }
            }
        }
        return field_validation;
    }

    /**
     * Joins the stored numbers with commas in selection order, so three contacts give "a,b,c";
     * with none the result is the empty string.
     */
    public static String joinSelectedNumbers(SendSMSActivity activity) {

        ArrayList<String> selectedNumbers = new ArrayList<>();
        for (int i = 0; i < activity.selectedContacts.size(); i++) {
            selectedNumbers.add(activity.selectedContacts.get(i).number);
        }
        return TextUtils.join(",", selectedNumbers);
    }

    /**
     * Builds the form for sms/process_sms: send_type is 1 for now and 2 for later, groups go as
     * groups[0], groups[1] and so on, numbers is the comma list, unique follows removeRepeated,
     * and send_time is added only for a later send with a time set. validate must pass first,
     * since the first selected sender is read without a size check.
     */
    private void sendSMS() {
        confirmButton.showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sender_id", selectedSenders.get(0).id);

        for (int i = 0; i < selectedGroups.size(); i++) {
            String groupId = selectedGroups.get(i).id;
            params.put("groups[" + i + "]", groupId);
        }

        params.put("send_type", scheduleSwitch.isChecked() ? "1" : "2");
        params.put("sms_content", messageInput.getText().toString());
        params.put("numbers", joinSelectedNumbers(SendSMSActivity.this));
        Log.d("totalStringNumber",joinSelectedNumbers(SendSMSActivity.this));
        params.put("unique", removeRepeated ? "1" : "0");
        if (!scheduleSwitch.isChecked() && scheduledDate != null) {
             params.put("send_time", dateFormat.format(scheduledDate));
        }
        sendScheduleSmsRequest(params);
    }

    private void sendScheduleSmsRequest(HashMap<String, String> params) {
        try {
            SendSmsRequest request = new SendSmsRequest(context,progressView,"SendSMSActivity");
            // SendConfirmOpener gets this screen and the same params map that is posted.
            SendConfirmOpener requestCallback = new SendConfirmOpener(this,params);
            try {
                // The response goes to PointsListener, which holds both the request and
                // SendConfirmOpener.
                new VolleyResponse(request.context,request.progressActivity).postRequest(params, "sms/process_sms", request.text, new PointsListener(request, requestCallback));
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        } catch (Exception e) {

            Log.d("", e.toString());
        }
    }

    /**
     * Below Android 6.0 permissions are granted at install, so contacts load directly; otherwise a
     * missing READ_CONTACTS is requested with code 102 and the picker opens from
     * onRequestPermissionsResult.
     */
    public void requestContactsPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 102);
            } else {
                // Permission has already been granted
                loadContacts();
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Handles the spreadsheet picked under code 100 and the result of code 129. A path that cannot
     * be resolved makes requireNonNull throw, and that exception is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    String fileName = fileChooser.getFileName(uri);
                    try {
                        URLDecoder.decode(fileName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.d("Exception", e.toString());
                        e.printStackTrace();
                    }
                    File file = new File(Objects.requireNonNull(FileUtils.getPath(fileChooser.context, uri)));
                    // The check is a substring test, so ".xlsx" names pass too; any other name
                    // gets a toast and the listener is not called.
                    if (!fileName.contains(".xls")) {
                        Toast.makeText(fileChooser.context, "Please select Excel file", Toast.LENGTH_LONG).show();
                    } else {
                        fileChooser.listener.onFilePicked(file, "" + fileName);
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            }
        }
        if (requestCode == 129) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result whose sendNewSMS extra is true resets the form; a missing
                // extra reads as false.
                boolean sendValue = data.getBooleanExtra("sendNewSMS", false);
                if (sendValue) {
                    try {
                        // Clears recipients, groups, message, time and sender and restores the
                        // hints, then refetches sender ids and calls loadDashboard on
                        // DashboardFragment.instance. setChecked(true) also runs the switch
                        // listener, hiding laterCard. An exception stops the remaining steps and
                        // is only logged.
                        toNumbersTag.clearTags();
                        toNumbersTag.inputView.setHint(R.string.send_hint_add_to);
                        selectedContacts = new ArrayList<>();
                        groupTag.clearTags();
                        groupTag.inputView.setHint(R.string.send_hint_add_group);
                        groupTag.inputView.setEnabled(false);
                        groupTag.inputView.setFocusable(false);
                        groupTag.inputView.setClickable(false);
                        messageInput.setText("");
                        scheduledDate = null;
                        scheduleSwitch.setChecked(true);
                        selectedGroups = new ArrayList<>();
                        selectedSenders = new ArrayList<>();
                        senderIdView.setText(context.getResources().getString(R.string.send_hint_add_from));
                        senderIdView.setTextColor(context.getResources().getColor(R.color.color_textView_Hint));
                        loadSenderIds();
                        DashboardFragment.instance.loadDashboard();
                        Utils.hideKeyboard(context);
                    } catch (Exception e) {
                        Log.d("",e.toString());
                    }
                }
            }
        }
    }

    /**
     * Code 100 opens the file picker when storage is granted and asks again when refused. Code 102
     * opens the contact picker when granted; when refused and shouldShowRequestPermissionRationale
     * is false, a dialog with PermissionSettingsListener as its OK action is shown, and otherwise
     * the request is repeated.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100:
                // grantResults is empty when the request was interrupted, so the length check
                // comes before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fileChooser.openFilePicker();
                } else {
                    fileChooser.requestStoragePermission();
                }
                break;
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        if (!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS)) {
                            final CustomAlertDialog dialog = new CustomAlertDialog(context,"", "");
                            dialog.message = context.getResources().getString(R.string.This_app_requires_access_to_Contacts_to_proceed_Would_you_like_to_open_settings_and_grant_permission_to_contacts);
                            dialog.okListener = new PermissionSettingsListener(this, dialog);
                            dialog.show();
                        } else {
                            String[] PERMISSIONS = {android.Manifest.permission.READ_CONTACTS};
                            requestPermissions(PERMISSIONS, 102);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Receives what SenderIdListener read from sms/send_sms: the active sender ids, the groups, the
     * number rules and the counter script, or the server's error.
     */
    public abstract static class SenderIdsCallback implements SenderIdRequest.Callback {
        /**
         * In loadSenderIds formAPIJS becomes jsSource; an empty string keeps counting on the
         * bundled script.
         */
        public abstract void onSenderIdsLoaded(ArrayList<Contact> senderIds, ArrayList<Contact> groups, NumberRules numberRules, String formAPIJS);

        /**
         * In loadSenderIds this branch only brings back the add-sender and group controls; lists,
         * rules and selections stay as they were.
         */
        public abstract void onSenderIdsError(String errorMsg);
    }
}
