/*
 * Stores document taxonomy rows and document detail rows in a local SQLite database, and reads
 * taxonomy rows back by vocabulary name. Every CalculatorDatabaseHandler instance reaches the
 * database through one static SQLiteOpenHelper, which the first constructor call sets and all
 * later instances share. The two insert methods each write a whole list inside one transaction,
 * updating rows whose key column already matches and inserting the rest. The read method opens a
 * readable handle and maps each matching row into a bean.
 */
package garmevo.storagecalculator.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import garmevo.storagecalculator.POJO.DocumentDetailsBean;
import garmevo.storagecalculator.POJO.DocumentTaxonomyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: CalculatorDatabaseHandler
 * Description : To Fetch Insert and Update all the data from database
 */

public class CalculatorDatabaseHandler {
    /**
     * Static, so it is shared by every instance: it is assigned once, by the first constructor
     * call, and never replaced.
     */
    public static DatabaseHandler dbHandler;

    /**
     * Only the first construction reaches getInstance. Later constructions reuse dbHandler, so the
     * context they pass is never used.
     */
    public CalculatorDatabaseHandler(Context context) {
        if (dbHandler == null) {
            dbHandler = DatabaseHandler.getInstance(context);
        }
    }

    /**
     * Returns the taxonomy rows whose voc_name equals vocName exactly, as beans in cursor order.
     * The list is empty if no row matches.
     */
    public ArrayList<DocumentTaxonomyBean> getVocabularyDetails(String vocName) {
        ArrayList<DocumentTaxonomyBean> documentTaxonomyBeanArrayList = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = dbHandler.getReadableDatabase();

            String whereClause;
            whereClause = DatabaseHandler.DOCUMENT_VOC_NAME  + "=?";
            String[] whereArgs = new String[]{vocName};
            // The id column is selected at index 0 but never copied. The bean fields come from
            // indices 1 to 4 in this projection's order, so reordering the array would shift every
            // field.
            c = db.query(DatabaseHandler.DOCUMENT_TAXONOMY_TABLE, new String[]{DatabaseHandler.DOCUMENT_ID, DatabaseHandler.DOCUMENT_TID,
                    DatabaseHandler.DOCUMENT_VID, DatabaseHandler.DOCUMENT_ITEM_NAME, DatabaseHandler.DOCUMENT_VOC_NAME}, whereClause, whereArgs, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    DocumentTaxonomyBean documentTaxonomyBean = new DocumentTaxonomyBean();
                    documentTaxonomyBean.setTid(c.getString(1));
                    documentTaxonomyBean.setVid(c.getString(2));
                    documentTaxonomyBean.setItem_name(c.getString(3));
                    documentTaxonomyBean.setVoc_name(c.getString(4));
                    documentTaxonomyBeanArrayList.add(documentTaxonomyBean);
                }
            }

        } catch (Exception e) {
            // The exception is printed and swallowed, so a query that fails midway returns the
            // beans collected before the failure.
            e.printStackTrace();
        } finally {
            if (c != null) {
                // Closing in finally releases the cursor even when reading throws.
                c.close();
            }
        }
        return documentTaxonomyBeanArrayList;
    }

    /**
     * Upserts each bean keyed on tid: update any rows with that tid, else insert one. Returns the
     * result for the last bean only: rows updated, the new row id, or -1 if that insert failed.
     * Returns 0 for an empty list, and -1 when a row throws and the batch is rolled back.
     */
    public long insertDocumentTaxonomy(List<DocumentTaxonomyBean> documentTaxonomyBeanList) {
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        long result = 0;
        db.beginTransaction();
        try {
            for (DocumentTaxonomyBean bean : documentTaxonomyBeanList) {
                ContentValues cv = new ContentValues();
                cv.put(DatabaseHandler.DOCUMENT_TID, bean.getTid());
                cv.put(DatabaseHandler.DOCUMENT_VID, bean.getVid());
                cv.put(DatabaseHandler.DOCUMENT_ITEM_NAME, bean.getItem_name());
                cv.put(DatabaseHandler.DOCUMENT_VOC_NAME, bean.getVoc_name());
                // The match is on tid. If several rows share a tid, all of them are overwritten
                // and result holds their count; for example, two existing rows with tid "7" make
                // update return 2, and no insert follows.
                result = db.update(DatabaseHandler.DOCUMENT_TAXONOMY_TABLE, cv, DatabaseHandler.DOCUMENT_TID + " =?", new String[]{bean.getTid()});
                // An update count of 0 means no row has this tid, so the bean is inserted. A
                // failed insert returns -1 without throwing, so the loop goes on to the next bean.
                if (result < 1) {
                    result = db.insert(DatabaseHandler.DOCUMENT_TAXONOMY_TABLE, null, cv);
                }
            }
            // Without this call, endTransaction rolls back every write in the batch. It is reached
            // only when no bean threw.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The batch has been rolled back by endTransaction, so none of the list's rows are
            // stored.
            result = -1;
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Does the same upsert as insertDocumentTaxonomy, but keyed on nid in document_details. It
     * follows the same return rules: the last bean's update count or new row id, 0 for an empty
     * list, and -1 after a rollback.
     */
    public long insertDocumentDetails(List<DocumentDetailsBean> documentDetailsBeanList) {
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        long result = 0;
        db.beginTransaction();
        try {
            for (DocumentDetailsBean bean : documentDetailsBeanList) {
                ContentValues cv = new ContentValues();
                cv.put(DatabaseHandler.DOCUMENT_DETAILS_NID, bean.getNid());
                cv.put(DatabaseHandler.DOCUMENT_DETAILS_TITLE, bean.getTitle());
                cv.put(DatabaseHandler.DOCUMENT_DETAILS_FILE_TYPE, bean.getFile_type());
                cv.put(DatabaseHandler.DOCUMENT_DETAILS_PRODUCT, bean.getProduct());
                cv.put(DatabaseHandler.DOCUMENT_DETAILS_CATEGORY, bean.getCategory());
                cv.put(DatabaseHandler.DOCUMENT_DETAILS_LANGUAGE, bean.getLanguage());
                cv.put(DatabaseHandler.DOCUMENT_DETAILS_CREATED_DATE, bean.getCreated_date());
                cv.put(DatabaseHandler.DOCUMENT_DETAILS_FILE_PATH, bean.getFile_path());
                cv.put(DatabaseHandler.DOCUMENT_DETAILS_WEB_LINK, bean.getWeb_link());
                // All nine detail columns are rewritten on a match, so a bean field holding null
                // overwrites the stored value with null.
                result = db.update(DatabaseHandler.DOCUMENT_DETAILS_TABLE, cv, DatabaseHandler.DOCUMENT_DETAILS_NID + " =?", new String[]{bean.getNid()});
                if (result < 1) {
                    result = db.insert(DatabaseHandler.DOCUMENT_DETAILS_TABLE, null, cv);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Opens or creates the database file and holds the schema. The outer class builds its queries
     * from the column-name constants defined here.
     */
    static class DatabaseHandler extends SQLiteOpenHelper {
        /**
         * Version 2 adds the document_details table, which onUpgrade creates in a version 1 file.
         */
        private static final int DATABASE_VERSION = 2;
        /**
         * The file name on the device; changing it would make the helper open a new, empty
         * database.
         */
        private static final String DATABASE_NAME = "purplecalculator";

        private static final String DOCUMENT_TAXONOMY_TABLE = "document_taxonomy";
        private static final String DOCUMENT_DETAILS_TABLE = "document_details";

        private static final String DOCUMENT_ID = "id";
        private static final String DOCUMENT_TID = "tid";
        private static final String DOCUMENT_VID = "vid";
        private static final String DOCUMENT_ITEM_NAME = "item_name";
        private static final String DOCUMENT_VOC_NAME = "voc_name";

        private static final String DOCUMENT_DETAILS_ID = "id";
        private static final String DOCUMENT_DETAILS_NID = "nid";
        private static final String DOCUMENT_DETAILS_TITLE = "title";
        private static final String DOCUMENT_DETAILS_FILE_TYPE = "filetype";
        private static final String DOCUMENT_DETAILS_PRODUCT = "product";
        private static final String DOCUMENT_DETAILS_CATEGORY = "category";
        private static final String DOCUMENT_DETAILS_LANGUAGE = "language";
        private static final String DOCUMENT_DETAILS_CREATED_DATE = "created_date";
        private static final String DOCUMENT_DETAILS_FILE_PATH = "filepath";
        private static final String DOCUMENT_DETAILS_WEB_LINK = "web_link";

        // Table Create Statements
        private static final String CREATE_DOCUMENT_TAXONOMY_TABLE =
                "CREATE TABLE IF NOT EXISTS document_taxonomy(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "tid VARCHAR(255), vid VARCHAR(255), item_name VARCHAR(255), voc_name VARCHAR(255));";

        /**
         * Both tables use an autoincrement id separate from tid or nid. Neither key column has a
         * unique constraint, so one row per key depends only on the update-then-insert logic in
         * the outer class.
         */
        private static final String CREATE_DOCUMENT_DETAILS_TABLE =
                "CREATE TABLE IF NOT EXISTS document_details(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "nid VARCHAR(255), title VARCHAR(255), filetype VARCHAR(255), product VARCHAR(255),"
                        + " category VARCHAR(255), language VARCHAR(255), created_date VARCHAR(255), filepath VARCHAR(255), "
                        + "web_link VARCHAR(255));";

        private Context context;
        private static DatabaseHandler sInstance;
        private static Context lastContext;

        public DatabaseHandler(Context context) {
            // On first open, SQLiteOpenHelper compares DATABASE_VERSION with the version stored in
            // the file. It calls onCreate for a new file and onUpgrade for an older one.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }


        /**
         * Synchronized so concurrent first calls build one helper. Later calls overwrite
         * lastContext but return the helper built with the first context.
         */
        public static synchronized DatabaseHandler getInstance(Context context) {
            lastContext = context;
            if (sInstance == null) {
                sInstance = new DatabaseHandler(lastContext);
            }
            return sInstance;

        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs only when the database file is first created.
            database.execSQL(CREATE_DOCUMENT_TAXONOMY_TABLE);
            // Both tables are created here, so a fresh install at version 2 never passes through
            // onUpgrade.
            database.execSQL(CREATE_DOCUMENT_DETAILS_TABLE);

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // IF NOT EXISTS makes this harmless when the table is already present. The taxonomy
            // table is left as it is, and any later version bump would rerun only this statement.
            sqLiteDatabase.execSQL(CREATE_DOCUMENT_DETAILS_TABLE);

        }

    }
}
