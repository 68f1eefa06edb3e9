/*
 * Stores the app's data in a local SQLite database: saved contacts, statuses, notification
 * messages per package, last-reply times per sender, custom reply rules, direct-message logs and
 * group names. The constructor builds every CREATE statement and then opens the database, which
 * lets SQLiteOpenHelper run onCreate for a new file or onUpgrade for an older version; both read
 * those statements. Each public method then runs one or two queries on the shared db handle.
 * Custom rules are looked up two ways: getReplyForKey matches a whitespace-free lowercase key
 * exactly, while findReplyForMessage scans contain-type rules by substring.
 */
package com.dorridex.whatslol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DatabaseHelper extends SQLiteOpenHelper {

    String databaseLabel = "Database";

    //region Table Constants
    final String TABLE_CONTACTS = "contacts";
    final String TABLE_STATUS = "status";
    final String TABLE_NOTIFICATION_MESSAGE = "notification_message";
    final String TABLE_LAST_REPLY = "last_reply";
    final String TABLE_CUSTOM_REPLY = "custom_reply";
    final String TABLE_DIRECT_LOGS = "direct_logs";
    final String TABLE_GROUP_NAMES = "group_names";
    //endregion

    //region Column Constants
    final String COLUMN_ID = "_id";
    final String COLUMN_NAME = "NAME";
    final String COLUMN_NUMBER = "NUMBER";
    final String COLUMN_STATUS = "status";
    final String COLUMN_MESSAGE = "message";
    final String COLUMN_MESSAGE_FROM = "message_from";
    final String COLUMN_TIME = "time";

    final String COLUMN_PACKAGE = "package";
    final String COLUMN_INCOMING_MESSAGE = "incoming_message";
    final String COLUMN_REPLY_MESSAGE = "reply_message";
    final String COLUMN_INCOMING_KEY = "incoming_key";
    final String COLUMN_GROUP_KEY = "group_key";

    final String COLUMN_MATCH_OPTION = "match_option";
    //endregion

    final String INCOMING_KEY_INDEX_NAME = "incoming_key_index";

    Context context;
    /**
     * Writable handle opened at the end of the constructor; every method below queries through it
     * and assumes it is already set.
     */
    SQLiteDatabase db;

    /**
     * Static, yet assigned again in every constructor; they must be filled before
     * getWritableDatabase runs, because onCreate and onUpgrade execute them during that call.
     */
    private static String CREATE_CONTACTS_TABLE;
    private static String CREATE_STATUS_TABLE;
    private static String CREATE_NOTIFICATION_TABLE;
    private static String CREATE_LAST_REPLY_TABLE;
    private static String CREATE_CUSTOM_REPLY_TABLE;
    private static String CREATE_DIRECT_LOGS_TABLE;
    private static String CREATE_GROUP_NAMES_TABLE;
    private static String CREATE_INCOMING_KEY_INDEX;

    public DatabaseHelper(Context context) {
        // Version 20: when a stored database has a lower version, opening it calls onUpgrade; a
        // higher stored version calls onDowngrade.
        super(context, "whatsauto", null, 20);

        this.context = context;

        CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT,NUMBER TEXT)";
        CREATE_STATUS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_STATUS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_STATUS + " TEXT)";
        // Rows inserted without a package get the default package string, which also fills
        // existing rows when onUpgrade adds this column.
        CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION_MESSAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_MESSAGE + " TEXT, package TEXT NOT NULL DEFAULT 'com.whatsapp')";
        CREATE_LAST_REPLY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LAST_REPLY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_MESSAGE_FROM + " TEXT, " + COLUMN_TIME + " TEXT)";
        // incoming_key holds the normalized form of incoming_message used for exact lookups;
        // match_option holds the rule kind from CustomReply.getKind and defaults to 0.
        CREATE_CUSTOM_REPLY_TABLE = String.format("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s INTEGER NOT NULL DEFAULT 0)",
                TABLE_CUSTOM_REPLY,
                COLUMN_INCOMING_MESSAGE,
                COLUMN_REPLY_MESSAGE,
                COLUMN_INCOMING_KEY,
                COLUMN_MATCH_OPTION
        );
        // time is an INTEGER here and is read back with getLong, unlike last_reply, which keeps
        // its time as TEXT.
        CREATE_DIRECT_LOGS_TABLE = String.format("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT NOT NULL, %s INTEGER NOT NULL)",
                TABLE_DIRECT_LOGS,
                COLUMN_NUMBER,
                COLUMN_TIME);

        // group_key is the whitespace-free lowercase form of NAME, so groupExists can compare
        // names loosely.
        CREATE_GROUP_NAMES_TABLE = String.format(
                "CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT NOT NULL, %s TEXT NOT NULL)",
                TABLE_GROUP_NAMES,
                COLUMN_NAME, COLUMN_GROUP_KEY
        );

        // Composite index on (incoming_key, match_option), matching the two equality conditions in
        // getReplyForKey.
        CREATE_INCOMING_KEY_INDEX = String.format(
                "CREATE INDEX IF NOT EXISTS %s ON %s (%s, %s)",
                INCOMING_KEY_INDEX_NAME,TABLE_CUSTOM_REPLY,COLUMN_INCOMING_KEY,COLUMN_MATCH_OPTION
        );

        // Must stay last: this call may run onCreate or onUpgrade, which need the CREATE strings
        // assigned above.
        db = this.getWritableDatabase();
    }

    /**
     * Runs only when the database file does not exist yet; the index comes after the custom reply
     * table it covers.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CONTACTS_TABLE);
        db.execSQL(CREATE_STATUS_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.execSQL(CREATE_LAST_REPLY_TABLE);
        db.execSQL(CREATE_CUSTOM_REPLY_TABLE);
        db.execSQL(CREATE_DIRECT_LOGS_TABLE);
        db.execSQL(CREATE_GROUP_NAMES_TABLE);
        db.execSQL(CREATE_INCOMING_KEY_INDEX);
    }

    /**
     * With an empty body, opening a database stored with a higher version keeps its schema; the
     * default SQLiteOpenHelper implementation would throw instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Written to run from any older version: CREATE ... IF NOT EXISTS adds only missing tables,
     * and each column is added only after columnExists confirms it is absent, so existing rows
     * stay.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(CREATE_STATUS_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.execSQL(CREATE_LAST_REPLY_TABLE);
        db.execSQL(CREATE_CUSTOM_REPLY_TABLE);
        db.execSQL(CREATE_DIRECT_LOGS_TABLE);
        db.execSQL(CREATE_GROUP_NAMES_TABLE);

        if (!columnExists(db, TABLE_NOTIFICATION_MESSAGE, COLUMN_PACKAGE)) {

            String sql = String.format("ALTER TABLE %s ADD %s TEXT NOT NULL DEFAULT 'com.whatsapp'",
                    TABLE_NOTIFICATION_MESSAGE,
                    COLUMN_PACKAGE
            );
            db.execSQL(sql);
        }

        // Older rows first get a placeholder key from the DEFAULT, then the loop below overwrites
        // each row's key with one computed from its incoming_message.
        if (!columnExists(db, TABLE_CUSTOM_REPLY, COLUMN_INCOMING_KEY)) {
            String sql = String.format("ALTER TABLE %s ADD %s TEXT NOT NULL DEFAULT 'WhatsAuto'",
                    TABLE_CUSTOM_REPLY,
                    COLUMN_INCOMING_KEY);
            db.execSQL(sql);

            // Reads only id and message; each row is then updated by its id inside the loop.
            Cursor cursor = db.query(TABLE_CUSTOM_REPLY, new String[] { COLUMN_ID, COLUMN_INCOMING_MESSAGE }, null, null, null, null, null);

            int incomingMessageIndex = cursor.getColumnIndex(COLUMN_INCOMING_MESSAGE);
            int idIndex = cursor.getColumnIndex(COLUMN_ID);

            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String incomingMessage = cursor.getString(incomingMessageIndex);
                // Same key rule as insertCustomReply, insertCustomReplyWithId, updateCustomReply and
                // getReplyForKey: whitespace removed, then lowercased. For example, "Good Morning"
                // becomes "goodmorning". All of these must stay in step or exact rules stop matching.
                String incomingKey = incomingMessage.replaceAll("\\s+", "").toLowerCase();

                ContentValues values = new ContentValues();
                values.put(COLUMN_INCOMING_KEY, incomingKey);

                db.update(TABLE_CUSTOM_REPLY, values, String.format("%s =?", COLUMN_ID), new String[] { id + "" });
            }
            cursor.close();
        }

        if (!columnExists(db, TABLE_CUSTOM_REPLY, COLUMN_MATCH_OPTION)) {
            String sql = String.format("ALTER TABLE %s ADD %s INTEGER NOT NULL DEFAULT 0",
                    TABLE_CUSTOM_REPLY,
                    COLUMN_MATCH_OPTION);
            db.execSQL(sql);
        }

        // Created after the ALTER statements, since the index names incoming_key and match_option,
        // which may not exist until then.
        db.execSQL(CREATE_INCOMING_KEY_INDEX);
    }

    /**
     * Reads column names from a query over the whole table; getColumnIndex returns -1 when the
     * name is not among them. Works on an empty table too, since the cursor still carries its
     * columns.
     */
    private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        boolean exists = cursor.getColumnIndex(columnName) != -1;
        cursor.close();
        return exists;
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. The key comes from the title
     * with the same rule as onUpgrade.
     */
    public long insertCustomReply(CustomReply customReply) {
        String incomingMessage = customReply.getTitle();
        String incomingKey = incomingMessage.replaceAll("\\s+", "").toLowerCase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_INCOMING_MESSAGE, incomingMessage);
        values.put(COLUMN_REPLY_MESSAGE, customReply.getBody());
        values.put(COLUMN_INCOMING_KEY, incomingKey);
        values.put(COLUMN_MATCH_OPTION, customReply.getKind());

        return db.insert(TABLE_CUSTOM_REPLY, null, values);
    }

    /**
     * Same as insertCustomReply but with a caller-chosen _id; if that id already exists the insert
     * fails and -1 is returned.
     */
    public long insertCustomReplyWithId(CustomReply customReply, long id) {
        String incomingMessage = customReply.getTitle();
        String incomingKey = incomingMessage.replaceAll("\\s+", "").toLowerCase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(COLUMN_INCOMING_MESSAGE, incomingMessage);
        values.put(COLUMN_REPLY_MESSAGE, customReply.getBody());
        values.put(COLUMN_INCOMING_KEY, incomingKey);
        values.put(COLUMN_MATCH_OPTION, customReply.getKind());

        return db.insert(TABLE_CUSTOM_REPLY, null, values);
    }

    public ArrayList<NumberItem> getContacts() {
        ArrayList<NumberItem> contacts = new ArrayList<>();

        // Fetched newest first, then re-sorted by name below; Collections.sort is stable, so
        // contacts with the same name keep newest-first order.
        Cursor cursor = db.query(TABLE_CONTACTS, null, null, null, null, null, COLUMN_ID + " DESC");
        int name_column_index = cursor.getColumnIndex(COLUMN_NAME);
        int number_column_index = cursor.getColumnIndex(COLUMN_NUMBER);

        while (cursor.moveToNext()) {
            String name = cursor.getString(name_column_index);
            String number = cursor.getString(number_column_index);

            NumberItem item = new NumberItem();
            item.setName(name);
            item.setNumber(number);
            contacts.add(item);
        }
        cursor.close();

        // sort list by name
        if (contacts.size() > 0) {
            Collections.sort(contacts, new Comparator<NumberItem>() {
                public int compare(NumberItem o1, NumberItem o2) {
                    // String.compareTo is case-sensitive: "Zoe" sorts before "adam" because
                    // uppercase letters come first.
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }

        return contacts;
    }

    public void deleteCustomReply(long id) {
        String whereClause = String.format("%s =?", COLUMN_ID);
        db.delete(TABLE_CUSTOM_REPLY, whereClause, new String[] { id + "" });
    }


    /**
     * Keeps one row per sender: updates the existing message_from row, or inserts when none
     * matches. The timestamp is stored as decimal text, e.g. 1700 becomes "1700", which
     * getLastReplyTime parses back.
     */
    public void saveLastReply(StoredEntry entry) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_MESSAGE_FROM, entry.getKey());
        values.put(COLUMN_TIME, entry.getTimestamp() + "");

        Cursor cursor = db.query(TABLE_LAST_REPLY, new String[] { COLUMN_MESSAGE_FROM }, COLUMN_MESSAGE_FROM + " =?", new String[]{entry.getKey()}, null, null, null);
        if (cursor.getCount() > 0) {
            db.update(TABLE_LAST_REPLY, values, COLUMN_MESSAGE_FROM + " =?", new String[]{entry.getKey()});
        } else {
            db.insert(TABLE_LAST_REPLY, null, values);
        }
        cursor.close();
    }

    public void insertContact(NumberItem item){
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, item.getName());
        values.put(COLUMN_NUMBER, item.getNumber());
        // With the schema above, _id is the only unique column and it is not supplied, so the
        // replace rule never fires and each call adds a row; contactExists can check first.
        db.insertWithOnConflict(TABLE_CONTACTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertDirectLog(DirectLog directLog) {
        // delete any previous instance of the direct message
        db.delete(TABLE_DIRECT_LOGS, String.format("%s =?", COLUMN_NUMBER), new String[] { directLog.getNumber() });

        // create content values and insert into database
        ContentValues values = new ContentValues();
        values.put(COLUMN_NUMBER, directLog.getNumber());
        values.put(COLUMN_TIME, directLog.getTime());

        // Deleting first and inserting anew gives the number a fresh, higher _id, so it comes
        // first in the descending order of getDirectLogs.
        db.insert(TABLE_DIRECT_LOGS, null, values);
    }

    public void insertNotificationMessage(String message, String packageName){
        ContentValues values = new ContentValues();
        values.put(COLUMN_MESSAGE, message);
        values.put(COLUMN_PACKAGE, packageName);
        db.insert(TABLE_NOTIFICATION_MESSAGE, null, values);
    }

    /**
     * Exact, case-sensitive match on NAME; unlike groupExists, the name is not normalized.
     */
    public boolean contactExists(String name){

        Cursor cursor = db.query(TABLE_CONTACTS,new String[]{COLUMN_NAME}, COLUMN_NAME + " =?", new String[]{name}, null,null,null);
        int count = cursor.getCount();
        cursor.close();
        if (count > 0){
            return true;
        }
        return false;
    }

    public ArrayList getStatuses(){
        ArrayList statuses = new ArrayList();
        Cursor cursor = db.query(TABLE_STATUS, null, null, null, null, null, null);
        int statusColumnIndex = cursor.getColumnIndex(COLUMN_STATUS);
        while (cursor.moveToNext()){
            // Inserting at index 0 reverses cursor order, so saved statuses come out in the
            // reverse of how the query returned them.
            statuses.add(0, cursor.getString(statusColumnIndex));
        }
        cursor.close();

        // Built-in statuses from the resource array always follow the saved ones.
        String[] defaultStatuses = context.getResources().getStringArray(R.array.default_status);
        for (String defaultStatus : defaultStatuses) {
            statuses.add(defaultStatus);
        }

        return statuses;
    }

    public void deleteContact(NumberItem item) {
        // Deletes every contact row with this number, whatever its name.
        db.delete(TABLE_CONTACTS, "NUMBER=?", new String[]{item.getNumber()});
    }

    public void updateCustomReply(CustomReply customReply) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_INCOMING_MESSAGE, customReply.getTitle());
        values.put(COLUMN_REPLY_MESSAGE, customReply.getBody());
        // Key recomputed from the new title so exact lookups follow an edited title.
        values.put(COLUMN_INCOMING_KEY, customReply.getTitle().replaceAll("\\s+", "").toLowerCase());
        values.put(COLUMN_MATCH_OPTION, customReply.getKind());
        db.update(TABLE_CUSTOM_REPLY, values, String.format("%s =?", COLUMN_ID), new String[] { customReply.getId() + "" });
    }

    public void insertStatus(String status) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status);

        db.insert(TABLE_STATUS, null, values);
    }

    /**
     * Returns null, not an empty list, when the package has no stored messages.
     */
    public ArrayList<String> getNotificationMessages(String packageName) {
        String selection = COLUMN_PACKAGE + " =?";
        Cursor cursor = db.query(TABLE_NOTIFICATION_MESSAGE, null, selection, new String[] { packageName }, null, null,null);
        if (cursor.getCount() > 0) {
            int messageIndex = cursor.getColumnIndex(COLUMN_MESSAGE);
            ArrayList<String> notificationMessages = new ArrayList<>();
            while (cursor.moveToNext()) {
                notificationMessages.add(cursor.getString(messageIndex));
            }
            cursor.close();
            return notificationMessages;
        }
        cursor.close();
        return null;
    }

    public void deleteStatuses() {
        // Removes all saved statuses; getStatuses then returns only the built-in ones.
        db.delete(TABLE_STATUS, null, null);
    }

    public void insertGroupName(NumberItem numberItem) {
        // Same normalization as custom reply keys: "Family Chat" is stored with key "familychat".
        String groupKey = numberItem.getName().replaceAll("\\s+", "").toLowerCase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, numberItem.getName());
        values.put(COLUMN_GROUP_KEY, groupKey);

        db.insert(TABLE_GROUP_NAMES, null, values);
    }

    public void deleteLastReplies() {
        db.delete(TABLE_LAST_REPLY, null, null);
    }

    public void deleteGroupName(NumberItem numberItem) {
        // Deletes by the exact display NAME, not by group_key, so "familychat" would not remove
        // "Family Chat".
        db.delete(TABLE_GROUP_NAMES, String.format("%s =?", COLUMN_NAME), new String[] { numberItem.getName() });
    }

    public void deleteNotificationMessages(String packageName) {
        db.delete(TABLE_NOTIFICATION_MESSAGE, COLUMN_PACKAGE + " =?", new String[] { packageName });
    }

    public int getCustomReplyCount() {
        // Counts by loading every row of the table; getCount gives the row total.
        Cursor cursor = db.query(TABLE_CUSTOM_REPLY, null, null, null, null, null, null);
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns null when no reply to this sender was saved; otherwise parses the text time written
     * by saveLastReply.
     */
    public Long getLastReplyTime(String messageFrom) {
        String selection = COLUMN_MESSAGE_FROM + " =?";
        Cursor cursor = db.query(TABLE_LAST_REPLY, null, selection, new String[] { messageFrom }, null, null,null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            Long time = Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
            cursor.close();
            return time;
        }
        cursor.close();
        return null;
    }

    /**
     * Only rules whose match_option equals CustomReplyCreateActivity.MATCH_CONTAINS are
     * considered. The first in cursor order whose incoming_message appears anywhere in the
     * message, ignoring case, wins; e.g. rule "price" matches "What's the PRICE?". Whitespace is
     * kept here, unlike getReplyForKey. Returns null when none match.
     */
    public String findReplyForMessage(String message) {
        String selection = String.format("%s =?", COLUMN_MATCH_OPTION);
        Cursor cursor = db.query(
                TABLE_CUSTOM_REPLY,
                new String[] { COLUMN_INCOMING_MESSAGE, COLUMN_REPLY_MESSAGE },
                selection,
                new String[] { CustomReplyCreateActivity.MATCH_CONTAINS + "" },
                null,
                null,
                null,
                null
        );
        if (cursor.getCount() > 0) {
            int incomingMessageIndex = cursor.getColumnIndex(COLUMN_INCOMING_MESSAGE);
            int replyMessageIndex = cursor.getColumnIndex(COLUMN_REPLY_MESSAGE);

            while (cursor.moveToNext()) {
                String incomingMessage = cursor.getString(incomingMessageIndex);
                String replyMessage = cursor.getString(replyMessageIndex);

                if (message.toLowerCase().contains(incomingMessage.toLowerCase())) {
                    cursor.close();
                    return replyMessage;
                }
            }
        }
        cursor.close();
        return null;
    }

    public ArrayList<CustomReply> getCustomReplies() {
        ArrayList<CustomReply> customReplies = new ArrayList<>();
        // Loads every rule of both kinds, with id and kind set so callers can edit or delete them.
        Cursor cursor = db.query(TABLE_CUSTOM_REPLY, null, null, null, null, null, null);

        int id_column_index = cursor.getColumnIndex(COLUMN_ID);
        int incoming_message_column_index = cursor.getColumnIndex(COLUMN_INCOMING_MESSAGE);
        int reply_message_column_index = cursor.getColumnIndex(COLUMN_REPLY_MESSAGE);
        int match_option_column_index = cursor.getColumnIndex(COLUMN_MATCH_OPTION);

        while (cursor.moveToNext()) {
            String incomingMessage = cursor.getString(incoming_message_column_index);
            String replyMessage = cursor.getString(reply_message_column_index);
            int id = cursor.getInt(id_column_index);
            int matchOption = cursor.getInt(match_option_column_index);

            CustomReply customReply = new CustomReply(incomingMessage, replyMessage);
            customReply.setId(id);
            customReply.setKind(matchOption);

            customReplies.add(customReply);
        }
        cursor.close();

        return customReplies;
    }

    /**
     * Normalizes the incoming text the way stored keys were built, then looks for an exact-kind
     * rule; "Good  Morning " becomes "goodmorning" and matches a rule titled "Good Morning". With
     * several matches the first row returned is used; null when none.
     */
    public String getReplyForKey(String key) {
        String incomingKey = key.replaceAll("\\s+", "").toLowerCase();

        String selection = String.format("%s =? and %s =?", COLUMN_INCOMING_KEY, COLUMN_MATCH_OPTION);
        Cursor cursor = db.query(
                TABLE_CUSTOM_REPLY,
                new String[] { COLUMN_REPLY_MESSAGE },
                selection,
                new String[] { incomingKey, CustomReplyCreateActivity.MATCH_EXACT + "" }, null, null, null);

        if (cursor.getCount() > 0) {
            int columnIndex = cursor.getColumnIndex(COLUMN_REPLY_MESSAGE);
            cursor.moveToFirst();
            String replyMessage = cursor.getString(columnIndex);
            cursor.close();
            return replyMessage;
        }

        cursor.close();
        return null;
    }

    /**
     * Newest first by _id. Relative text is computed at read time against the current clock, with
     * abbreviated units and millisecond resolution (minResolution 0). Returns null when the table
     * is empty.
     */
    public ArrayList<DirectLog> getDirectLogs() {
        Cursor cursor = db.query(TABLE_DIRECT_LOGS, null, null, null, null, null, String.format("%s DESC", COLUMN_ID), null);
        if (cursor.getCount() > 0) {
            ArrayList<DirectLog> directLogs = new ArrayList<>();
            while (cursor.moveToNext()) {
                DirectLog directLog = new DirectLog(
                        cursor.getString(cursor.getColumnIndex(COLUMN_NUMBER)),
                        cursor.getLong(cursor.getColumnIndex(COLUMN_TIME))
                );
                directLog.setRelativeTime(DateUtils.getRelativeTimeSpanString(directLog.getTime(), System.currentTimeMillis(), 0, DateUtils.FORMAT_ABBREV_RELATIVE).toString());
                directLogs.add(directLog);
            }
            cursor.close();
            return directLogs;
        }
        cursor.close();
        return null;
    }

    public void deleteDirectLogs() {
        db.delete(TABLE_DIRECT_LOGS, null, null);
    }

    /**
     * Compares normalized keys, so "My Group", "mygroup" and "MY GROUP" all count as the same
     * group.
     */
    public boolean groupExists(String name) {
        String groupKey = name.replaceAll("\\s+", "").toLowerCase();
        String selection = String.format("%s =?", COLUMN_GROUP_KEY);
        Cursor cursor = db.query(TABLE_GROUP_NAMES, new String[] { COLUMN_GROUP_KEY }, selection, new String[] { groupKey }, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public ArrayList<NumberItem> getGroupNames() {
        ArrayList<NumberItem> groupNames = new ArrayList<>();
        // Read newest first, then sorted by name below with the same case-sensitive, stable
        // comparison as getContacts.
        Cursor cursor = db.query(TABLE_GROUP_NAMES, new String[] { COLUMN_NAME }, null, null, null, null, String.format("%s DESC", COLUMN_ID));
        if (cursor.getCount() > 0) {
            int nameColumnIndex = cursor.getColumnIndex(COLUMN_NAME);
            while (cursor.moveToNext()) {
                NumberItem groupName = new NumberItem();
                groupName.setName(cursor.getString(nameColumnIndex));
                groupNames.add(groupName);
            }
        }
        cursor.close();

        // sort list by group name
        if (groupNames.size() > 0) {
            Collections.sort(groupNames, new Comparator<NumberItem>() {
                public int compare(NumberItem o1, NumberItem o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }

        return groupNames;
    }

    public void deleteCustomReplies() {
        // Removes every custom reply rule of both kinds.
        db.delete(TABLE_CUSTOM_REPLY, null, null);
    }
}
