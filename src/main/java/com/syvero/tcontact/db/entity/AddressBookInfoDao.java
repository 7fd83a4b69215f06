/*
 * Maps AddressBookInfo to the address_book_info table for greenDAO's AbstractDao, which drives
 * reads and writes through these hooks. createTable and dropTable manage the schema. The
 * bindValues pair writes an entity's fields into an insert or update statement, and readEntity
 * rebuilds an entity from a cursor row. Properties, the CREATE TABLE column list, the bind indexes
 * and the cursor offsets all follow one order, so a column change must be made in all of them at
 * once. The key is the text contactId, which the caller supplies.
 */
package com.syvero.tcontact.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "address_book_info" (greenDAO generated form).
 */
public class AddressBookInfoDao extends AbstractDao<AddressBookInfo, String> {

    public static final String TABLENAME = "address_book_info";

    /**
     * Ordinals 0 to 15 give each column's position in the row. Ordinal n matches offset + n in
     * readEntity and bind index n + 1 in bindValues. Only ContactId is flagged as the primary key.
     */
    public static class Properties {
        public final static Property ContactId = new Property(0, String.class, "contactId", true, "CONTACT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PinYin = new Property(2, String.class, "pinYin", false, "PIN_YIN");
        public final static Property SFPinYin = new Property(3, String.class, "SFPinYin", false, "SFPIN_YIN");
        public final static Property ShortPY = new Property(4, String.class, "shortPY", false, "SHORT_PY");
        public final static Property Initial = new Property(5, String.class, "initial", false, "INITIAL");
        public final static Property PhoneNumbers = new Property(6, String.class, "phoneNumbers", false, "PHONE_NUMBERS");
        public final static Property Emails = new Property(7, String.class, "emails", false, "EMAILS");
        public final static Property Company = new Property(8, String.class, "company", false, "COMPANY");
        public final static Property Department = new Property(9, String.class, "department", false, "DEPARTMENT");
        public final static Property Position = new Property(10, String.class, "position", false, "POSITION");
        public final static Property Address = new Property(11, String.class, "address", false, "ADDRESS");
        public final static Property Websites = new Property(12, String.class, "websites", false, "WEBSITES");
        public final static Property Photo = new Property(13, byte[].class, "photo", false, "PHOTO");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
        public final static Property Version = new Property(15, String.class, "version", false, "VERSION");
    }

    public AddressBookInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on a
     * database that already has the table; with false it fails there. CONTACT_ID is a TEXT primary
     * key, and STATUS is the only other NOT NULL column.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"address_book_info\" (" +
                "\"CONTACT_ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"NAME\" TEXT," +
                "\"PIN_YIN\" TEXT," +
                "\"SFPIN_YIN\" TEXT," +
                "\"SHORT_PY\" TEXT," +
                "\"INITIAL\" TEXT," +
                "\"PHONE_NUMBERS\" TEXT," +
                "\"EMAILS\" TEXT," +
                "\"COMPANY\" TEXT," +
                "\"DEPARTMENT\" TEXT," +
                "\"POSITION\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"WEBSITES\" TEXT," +
                "\"PHOTO\" BLOB," +
                "\"STATUS\" INTEGER NOT NULL," +
                "\"VERSION\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table makes execSQL fail; with true the statement
     * does nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"address_book_info\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBookInfo entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then stored as NULL, rather than keeping a value from an earlier use of the
        // statement.
        stmt.clearBindings();
        String contactId = entity.getContactId();
        // A null contactId leaves parameter 1 NULL, which the NOT NULL primary key rejects, so
        // callers must set it before saving.
        if (contactId != null) {
            stmt.bindString(1, contactId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(3, pinYin);
        }
        String SFPinYin = entity.getSFPinYin();
        if (SFPinYin != null) {
            stmt.bindString(4, SFPinYin);
        }
        String shortPY = entity.getShortPY();
        if (shortPY != null) {
            stmt.bindString(5, shortPY);
        }
        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(6, initial);
        }
        String phoneNumbers = entity.getPhoneNumbers();
        if (phoneNumbers != null) {
            stmt.bindString(7, phoneNumbers);
        }
        String emails = entity.getEmails();
        if (emails != null) {
            stmt.bindString(8, emails);
        }
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(9, company);
        }
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(10, department);
        }
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(11, position);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
        String websites = entity.getWebsites();
        if (websites != null) {
            stmt.bindString(13, websites);
        }
        byte[] photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindBlob(14, photo);
        }
        // Bound unconditionally because status is a primitive int; a never-set status is written
        // as 0.
        stmt.bindLong(15, entity.getStatus());
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(16, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBookInfo entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement. The two
        // must stay in step, or rows written through one path would differ from rows written
        // through the other.
        stmt.clearBindings();
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(1, contactId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(3, pinYin);
        }
        String SFPinYin = entity.getSFPinYin();
        if (SFPinYin != null) {
            stmt.bindString(4, SFPinYin);
        }
        String shortPY = entity.getShortPY();
        if (shortPY != null) {
            stmt.bindString(5, shortPY);
        }
        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(6, initial);
        }
        String phoneNumbers = entity.getPhoneNumbers();
        if (phoneNumbers != null) {
            stmt.bindString(7, phoneNumbers);
        }
        String emails = entity.getEmails();
        if (emails != null) {
            stmt.bindString(8, emails);
        }
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(9, company);
        }
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(10, department);
        }
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(11, position);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
        String websites = entity.getWebsites();
        if (websites != null) {
            stmt.bindString(13, websites);
        }
        byte[] photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindBlob(14, photo);
        }
        stmt.bindLong(15, entity.getStatus());
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(16, version);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null for a NULL cell without building the
        // entity.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public AddressBookInfo readEntity(Cursor cursor, int offset) {
        // Allocates a fresh entity and fills it through the three-argument overload, so both paths
        // share one column mapping.
        AddressBookInfo entity = new AddressBookInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddressBookInfo entity, int offset) {
        // Columns are read relative to offset, so the entity's columns may start anywhere in a
        // wider row: with offset 4, contactId comes from column 4 and version from column 19. Each
        // nullable column is checked with isNull so that SQL NULL becomes Java null rather than a
        // converted default.
        entity.setContactId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinYin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSFPinYin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShortPY(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInitial(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoneNumbers(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmails(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompany(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDepartment(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPosition(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWebsites(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhoto(cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13));
        // No isNull check here, since the NOT NULL STATUS column always holds a value.
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setVersion(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final String updateKeyAfterInsert(AddressBookInfo entity, long rowId) {
        return entity.getContactId();
    }

    @Override
    public String getKey(AddressBookInfo entity) {
        // Null-safe on the entity, unlike hasKey, which expects a non-null entity.
        return entity == null ? null : entity.getContactId();
    }

    @Override
    public boolean hasKey(AddressBookInfo entity) {
        return entity.getContactId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
