/*
 * Maps HouseBean objects to rows of HOUSE_BEAN and back, keyed by the Long dbId. Column order must
 * agree in four places: the Properties ordinals, the CREATE TABLE statement, the 1-based bind
 * indexes and the 0-based cursor offsets. On insert, the row id SQLite assigns is written back to
 * the entity through updateKeyAfterInsert.
 */
package com.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solritec.ui.bean.HouseBean;

/** 
 * DAO for table "HOUSE_BEAN".
*/
public class HouseBeanDao extends AbstractDao<HouseBean, Long> {

    public static final String TABLENAME = "HOUSE_BEAN";

    /**
     * Properties of entity HouseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make dbId the key; each ordinal is the cursor column
         * after offset, and ordinal plus one is the bind index.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property CommunityId = new Property(2, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property CommunityName = new Property(3, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
    }


    public HouseBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HouseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DB_ID is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it when an
        // insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_BEAN\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY ," + // 0: dbId
                "\"ID\" TEXT," + // 1: id
                "\"COMMUNITY_ID\" TEXT," + // 2: communityId
                "\"COMMUNITY_NAME\" TEXT," + // 3: communityName
                "\"USER_ID\" TEXT);"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseBean entity) {
        // Statements are reused across entities; clearing first leaves any null field bound as
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            // Bind index is ordinal plus one: dbId at ordinal 0 binds at 1, userId at ordinal 4
            // binds at 5.
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(3, communityId);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(4, communityName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseBean entity) {
        // Same bindings as the DatabaseStatement overload, for the raw SQLite statement; both must
        // change together if a column is added.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(3, communityId);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(4, communityName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HouseBean readEntity(Cursor cursor, int offset) {
        // With offset 5, dbId comes from cursor column 5 and userId from column 9; a NULL column
        // becomes null rather than 0 or an empty string.
        HouseBean entity = new HouseBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // communityId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // communityName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HouseBean entity, int offset) {
        // Overwrites every field of an existing object in place, including dbId, so its key
        // follows the row it is refreshed from.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommunityId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommunityName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HouseBean entity, long rowId) {
        // rowId is the id SQLite gave the new row, which equals DB_ID since that column aliases
        // the row id.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HouseBean entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseBean entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null argument.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
