/*
 * Maps LoginUser objects to rows of LOGIN_USER and back, keyed by the Long id stored in the _id
 * column. The ten columns keep one order everywhere: Properties ordinals 0 to 9, the CREATE TABLE
 * list, bind indexes 1 to 10 and cursor offsets offset+0 to offset+9. Reads turn NULL columns into
 * null fields and writes leave null fields as NULL. An insert writes the assigned row id back to
 * the entity.
 */
package com.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solritec.ui.bean.LoginUser;

/** 
 * DAO for table "LOGIN_USER".
*/
public class LoginUserDao extends AbstractDao<LoginUser, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable; code that names the table should
     * use this constant.
     */
    public static final String TABLENAME = "LOGIN_USER";

    /**
     * Properties of entity LoginUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key's Java name is id but its column is _id, so queries built from this Property use
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every other field is a nullable TEXT column, with ordinals 1 to 9 in column order;
         * userId here is plain data, not the key.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property RongToken = new Property(3, String.class, "rongToken", false, "RONG_TOKEN");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property RealName = new Property(6, String.class, "realName", false, "REAL_NAME");
        public final static Property HeadUrl = new Property(7, String.class, "headUrl", false, "HEAD_URL");
        public final static Property IdNumber = new Property(8, String.class, "idNumber", false, "ID_NUMBER");
        public final static Property IdCard = new Property(9, String.class, "idCard", false, "ID_CARD");
    }


    public LoginUserDao(DaoConfig config) {
        super(config);
    }
    
    public LoginUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a repeat call into a no-op; false makes execSQL throw when
        // LOGIN_USER already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so an insert with a null id gets a row id
        // chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TOKEN\" TEXT," + // 2: token
                "\"RONG_TOKEN\" TEXT," + // 3: rongToken
                "\"PHONE\" TEXT," + // 4: phone
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"REAL_NAME\" TEXT," + // 6: realName
                "\"HEAD_URL\" TEXT," + // 7: headUrl
                "\"ID_NUMBER\" TEXT," + // 8: idNumber
                "\"ID_CARD\" TEXT);"); // 9: idCard
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginUser entity) {
        // Cleared first because statements are reused; without it, a null field here would keep
        // the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is the _id column; when id is null it stays NULL and SQLite picks the key.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String rongToken = entity.getRongToken();
        if (rongToken != null) {
            stmt.bindString(4, rongToken);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(7, realName);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(8, headUrl);
        }
 
        String idNumber = entity.getIdNumber();
        if (idNumber != null) {
            stmt.bindString(9, idNumber);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            // idCard, ordinal 9, is the last column and binds at index 10.
            stmt.bindString(10, idCard);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginUser entity) {
        // Mirrors the DatabaseStatement overload for android's SQLiteStatement; a column added to
        // one must be added to the other at the same index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String rongToken = entity.getRongToken();
        if (rongToken != null) {
            stmt.bindString(4, rongToken);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(7, realName);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(8, headUrl);
        }
 
        String idNumber = entity.getIdNumber();
        if (idNumber != null) {
            stmt.bindString(9, idNumber);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(10, idCard);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key sits in the first column of this entity's slice of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoginUser readEntity(Cursor cursor, int offset) {
        // offset shifts every column: with offset 3, id is read from column 3, token from column 5
        // and idCard from column 12.
        LoginUser entity = new LoginUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rongToken
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // realName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // headUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // idNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // idCard
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LoginUser entity, int offset) {
        // Refreshes an existing object in place from the same columns as the constructor path,
        // setting null for each NULL column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRongToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRealName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeadUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIdCard(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LoginUser entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete of the
        // same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoginUser entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginUser entity) {
        // A null id reads as having no key; the entity itself must not be null, since it is
        // dereferenced.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
