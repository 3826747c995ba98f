/*
 * Maps RegistserDriverInfo objects to and from one SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long row id. Writes go through bindValues, and an insert then hands the new
 * row id back through updateKeyAfterInsert. Reads go through readKey and the two readEntity
 * overloads. Every part of the file shares one ordering: the property with ordinal n is column n
 * of the table, bind index n+1, and cursor column offset+n. Adding, removing or reordering a
 * column means changing Properties, createTable, both bindValues methods, both readEntity methods
 * and the entity constructor together. All 36 non-key values are nullable TEXT, and a null field
 * is stored as SQL NULL.
 */
package com.belsario.yax.driver.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belsario.yax.driver.base.provider.RegistserDriverInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Data access object for RegistserDriverInfo with a Long primary key; the base class supplies
 * insert, update, delete, load and query, and calls back into the methods below for the
 * table-specific work.
 */
public class RegistserDriverInfoDao extends AbstractDao<RegistserDriverInfo, Long> {
    /**
     * Must equal the quoted table name written literally in createTable and dropTable; renaming
     * one without the others makes the created table and the one the DAO addresses differ.
     */
    public static final String TABLENAME = "REGISTSER_DRIVER_INFO";

    /**
     * Column descriptors, each built as (ordinal, Java type, entity field name, is-primary-key,
     * SQL column name); query conditions such as Properties.DriverId.eq(value) are built from
     * these, and each ordinal must match the column's position used for binding and reading.
     */
    public static class Properties {
        /**
         * The only primary-key property, stored in column "_id", which is the row id column name
         * Android's CursorAdapter expects; being a Long object lets it be null before the first
         * insert.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * An ordinary TEXT column with no unique constraint, so several rows may hold the same
         * driver id; lookups by it can return more than one entity.
         */
        public static final Property DriverId = new Property(1, String.class, "driverId", false, "DRIVER_ID");
        public static final Property ServiceType = new Property(2, String.class, "serviceType", false, "SERVICE_TYPE");
        public static final Property InviteCode = new Property(3, String.class, "inviteCode", false, "INVITE_CODE");
        public static final Property InviteMobile = new Property(4, String.class, "inviteMobile", false, "INVITE_MOBILE");
        public static final Property JoinType = new Property(5, String.class, "joinType", false, "JOIN_TYPE");
        public static final Property LicenseId = new Property(6, String.class, "licenseId", false, "LICENSE_ID");
        public static final Property CarCompanyId = new Property(7, String.class, "carCompanyId", false, "CAR_COMPANY_ID");
        public static final Property CarCompanyName = new Property(8, String.class, "carCompanyName", false, "CAR_COMPANY_NAME");
        /**
         * RegisterTime and RegisterDate (ordinal 36) are separate String columns, and neither is
         * parsed or checked here, so any text is stored as given.
         */
        public static final Property RegisterTime = new Property(9, String.class, "registerTime", false, "REGISTER_TIME");
        public static final Property FaceAuth = new Property(10, String.class, "faceAuth", false, "FACE_AUTH");
        public static final Property CityCode = new Property(11, String.class, "cityCode", false, "CITY_CODE");
        public static final Property CityName = new Property(12, String.class, "cityName", false, "CITY_NAME");
        public static final Property Mobile = new Property(13, String.class, "mobile", false, "MOBILE");
        public static final Property ProfilePhoto = new Property(14, String.class, "profilePhoto", false, "PROFILE_PHOTO");
        public static final Property CertImage = new Property(15, String.class, "certImage", false, "CERT_IMAGE");
        public static final Property CertImageBack = new Property(16, String.class, "certImageBack", false, "CERT_IMAGE_BACK");
        public static final Property RealName = new Property(17, String.class, "realName", false, "REAL_NAME");
        public static final Property Sex = new Property(18, String.class, "sex", false, "SEX");
        public static final Property CertNum = new Property(19, String.class, "certNum", false, "CERT_NUM");
        public static final Property DriverLicenseImage = new Property(20, String.class, "driverLicenseImage", false, "DRIVER_LICENSE_IMAGE");
        public static final Property VehicleType = new Property(21, String.class, "vehicleType", false, "VEHICLE_TYPE");
        public static final Property StartDate = new Property(22, String.class, "startDate", false, "START_DATE");
        public static final Property EndDate = new Property(23, String.class, "endDate", false, "END_DATE");
        public static final Property GetDriverLicenseDate = new Property(24, String.class, "getDriverLicenseDate", false, "GET_DRIVER_LICENSE_DATE");
        public static final Property Addr = new Property(25, String.class, "addr", false, "ADDR");
        public static final Property ArchiveNo = new Property(26, String.class, "archiveNo", false, "ARCHIVE_NO");
        public static final Property Num = new Property(27, String.class, "num", false, "NUM");
        public static final Property NetResLicenseImage = new Property(28, String.class, "netResLicenseImage", false, "NET_RES_LICENSE_IMAGE");
        public static final Property NetResLicenseImageBack = new Property(29, String.class, "netResLicenseImageBack", false, "NET_RES_LICENSE_IMAGE_BACK");
        public static final Property CertificateNo = new Property(30, String.class, "certificateNo", false, "CERTIFICATE_NO");
        public static final Property NetworkCarIssueOrganization = new Property(31, String.class, "networkCarIssueOrganization", false, "NETWORK_CAR_ISSUE_ORGANIZATION");
        public static final Property NetworkCarIssueDate = new Property(32, String.class, "networkCarIssueDate", false, "NETWORK_CAR_ISSUE_DATE");
        public static final Property GetNetworkCarProofDate = new Property(33, String.class, "getNetworkCarProofDate", false, "GET_NETWORK_CAR_PROOF_DATE");
        public static final Property NetworkCarProofOn = new Property(34, String.class, "networkCarProofOn", false, "NETWORK_CAR_PROOF_ON");
        public static final Property NetworkCarProofOff = new Property(35, String.class, "networkCarProofOff", false, "NETWORK_CAR_PROOF_OFF");
        /**
         * Last ordinal; a new property would take ordinal 37, bind index 38 and cursor column
         * offset+37.
         */
        public static final Property RegisterDate = new Property(36, String.class, "registerDate", false, "REGISTER_DATE");
    }

    /**
     * Builds the DAO from a config alone, passing no session to the base class.
     */
    public RegistserDriverInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with the session it belongs to, forwarded unchanged to the base class.
     */
    public RegistserDriverInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table; with ifNotExists true an existing table is left as it is, while with
     * false SQLite raises an error if the table is already there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id the SQLite row id, fills it in when NULL is
        // inserted, and never reuses an id even after rows are deleted; the other columns carry no
        // NOT NULL, so every one may hold NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"REGISTSER_DRIVER_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"DRIVER_ID\" TEXT,\"SERVICE_TYPE\" TEXT,\"INVITE_CODE\" TEXT,\"INVITE_MOBILE\" TEXT,\"JOIN_TYPE\" TEXT,\"LICENSE_ID\" TEXT,\"CAR_COMPANY_ID\" TEXT,\"CAR_COMPANY_NAME\" TEXT,\"REGISTER_TIME\" TEXT,\"FACE_AUTH\" TEXT,\"CITY_CODE\" TEXT,\"CITY_NAME\" TEXT,\"MOBILE\" TEXT,\"PROFILE_PHOTO\" TEXT,\"CERT_IMAGE\" TEXT,\"CERT_IMAGE_BACK\" TEXT,\"REAL_NAME\" TEXT,\"SEX\" TEXT,\"CERT_NUM\" TEXT,\"DRIVER_LICENSE_IMAGE\" TEXT,\"VEHICLE_TYPE\" TEXT,\"START_DATE\" TEXT,\"END_DATE\" TEXT,\"GET_DRIVER_LICENSE_DATE\" TEXT,\"ADDR\" TEXT,\"ARCHIVE_NO\" TEXT,\"NUM\" TEXT,\"NET_RES_LICENSE_IMAGE\" TEXT,\"NET_RES_LICENSE_IMAGE_BACK\" TEXT,\"CERTIFICATE_NO\" TEXT,\"NETWORK_CAR_ISSUE_ORGANIZATION\" TEXT,\"NETWORK_CAR_ISSUE_DATE\" TEXT,\"GET_NETWORK_CAR_PROOF_DATE\" TEXT,\"NETWORK_CAR_PROOF_ON\" TEXT,\"NETWORK_CAR_PROOF_OFF\" TEXT,\"REGISTER_DATE\" TEXT);");
    }

    /**
     * Deletes the table together with all stored rows; with ifExists false, dropping a table that
     * is absent raises an SQLite error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGISTSER_DRIVER_INFO\"");
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected final void bindValues(DatabaseStatement stmt, RegistserDriverInfo entity) {
        // The base class reuses prepared statements, and a null field below is skipped instead of
        // bound, so without this clear a null would keep the value bound for the previously
        // written entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so SQLite receives NULL for _id and assigns a fresh
        // row id on insert; a non-null id writes that exact key.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String driverId = entity.getDriverId();
        // Null strings are skipped instead of bound, which leaves the parameter NULL after
        // clearBindings; an empty string is not null and is stored as an empty TEXT value.
        if (driverId != null) {
            stmt.bindString(2, driverId);
        }
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(3, serviceType);
        }
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(4, inviteCode);
        }
        String inviteMobile = entity.getInviteMobile();
        if (inviteMobile != null) {
            stmt.bindString(5, inviteMobile);
        }
        String joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindString(6, joinType);
        }
        String licenseId = entity.getLicenseId();
        if (licenseId != null) {
            stmt.bindString(7, licenseId);
        }
        String carCompanyId = entity.getCarCompanyId();
        if (carCompanyId != null) {
            stmt.bindString(8, carCompanyId);
        }
        String carCompanyName = entity.getCarCompanyName();
        if (carCompanyName != null) {
            stmt.bindString(9, carCompanyName);
        }
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(10, registerTime);
        }
        String faceAuth = entity.getFaceAuth();
        if (faceAuth != null) {
            stmt.bindString(11, faceAuth);
        }
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(12, cityCode);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(13, cityName);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(14, mobile);
        }
        String profilePhoto = entity.getProfilePhoto();
        if (profilePhoto != null) {
            stmt.bindString(15, profilePhoto);
        }
        String certImage = entity.getCertImage();
        if (certImage != null) {
            stmt.bindString(16, certImage);
        }
        String certImageBack = entity.getCertImageBack();
        if (certImageBack != null) {
            stmt.bindString(17, certImageBack);
        }
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(18, realName);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(19, sex);
        }
        String certNum = entity.getCertNum();
        if (certNum != null) {
            stmt.bindString(20, certNum);
        }
        String driverLicenseImage = entity.getDriverLicenseImage();
        if (driverLicenseImage != null) {
            stmt.bindString(21, driverLicenseImage);
        }
        String vehicleType = entity.getVehicleType();
        if (vehicleType != null) {
            stmt.bindString(22, vehicleType);
        }
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(23, startDate);
        }
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(24, endDate);
        }
        String getDriverLicenseDate = entity.getGetDriverLicenseDate();
        if (getDriverLicenseDate != null) {
            stmt.bindString(25, getDriverLicenseDate);
        }
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(26, addr);
        }
        String archiveNo = entity.getArchiveNo();
        if (archiveNo != null) {
            stmt.bindString(27, archiveNo);
        }
        // Num has ordinal 27, so it binds to index 28; this ordinal-plus-one rule holds for every
        // field in the method.
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(28, num);
        }
        String netResLicenseImage = entity.getNetResLicenseImage();
        if (netResLicenseImage != null) {
            stmt.bindString(29, netResLicenseImage);
        }
        String netResLicenseImageBack = entity.getNetResLicenseImageBack();
        if (netResLicenseImageBack != null) {
            stmt.bindString(30, netResLicenseImageBack);
        }
        String certificateNo = entity.getCertificateNo();
        if (certificateNo != null) {
            stmt.bindString(31, certificateNo);
        }
        String networkCarIssueOrganization = entity.getNetworkCarIssueOrganization();
        if (networkCarIssueOrganization != null) {
            stmt.bindString(32, networkCarIssueOrganization);
        }
        String networkCarIssueDate = entity.getNetworkCarIssueDate();
        if (networkCarIssueDate != null) {
            stmt.bindString(33, networkCarIssueDate);
        }
        String getNetworkCarProofDate = entity.getGetNetworkCarProofDate();
        if (getNetworkCarProofDate != null) {
            stmt.bindString(34, getNetworkCarProofDate);
        }
        String networkCarProofOn = entity.getNetworkCarProofOn();
        if (networkCarProofOn != null) {
            stmt.bindString(35, networkCarProofOn);
        }
        String networkCarProofOff = entity.getNetworkCarProofOff();
        if (networkCarProofOff != null) {
            stmt.bindString(36, networkCarProofOff);
        }
        String registerDate = entity.getRegisterDate();
        // RegisterDate has ordinal 36 and so binds to index 37, the last parameter; the statement
        // has 37 parameters in all, one per column.
        if (registerDate != null) {
            stmt.bindString(37, registerDate);
        }
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected final void bindValues(SQLiteStatement stmt, RegistserDriverInfo entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must not
        // inherit values from the last use of this cached statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving the id unbound when null lets SQLite assign the row id; the value returned
            // by the insert is then passed to updateKeyAfterInsert.
            stmt.bindLong(1, id.longValue());
        }
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(2, driverId);
        }
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(3, serviceType);
        }
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(4, inviteCode);
        }
        String inviteMobile = entity.getInviteMobile();
        if (inviteMobile != null) {
            stmt.bindString(5, inviteMobile);
        }
        String joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindString(6, joinType);
        }
        String licenseId = entity.getLicenseId();
        if (licenseId != null) {
            stmt.bindString(7, licenseId);
        }
        String carCompanyId = entity.getCarCompanyId();
        if (carCompanyId != null) {
            stmt.bindString(8, carCompanyId);
        }
        String carCompanyName = entity.getCarCompanyName();
        if (carCompanyName != null) {
            stmt.bindString(9, carCompanyName);
        }
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(10, registerTime);
        }
        String faceAuth = entity.getFaceAuth();
        if (faceAuth != null) {
            stmt.bindString(11, faceAuth);
        }
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(12, cityCode);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(13, cityName);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(14, mobile);
        }
        String profilePhoto = entity.getProfilePhoto();
        if (profilePhoto != null) {
            stmt.bindString(15, profilePhoto);
        }
        String certImage = entity.getCertImage();
        if (certImage != null) {
            stmt.bindString(16, certImage);
        }
        String certImageBack = entity.getCertImageBack();
        if (certImageBack != null) {
            stmt.bindString(17, certImageBack);
        }
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(18, realName);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(19, sex);
        }
        String certNum = entity.getCertNum();
        if (certNum != null) {
            stmt.bindString(20, certNum);
        }
        String driverLicenseImage = entity.getDriverLicenseImage();
        if (driverLicenseImage != null) {
            stmt.bindString(21, driverLicenseImage);
        }
        String vehicleType = entity.getVehicleType();
        if (vehicleType != null) {
            stmt.bindString(22, vehicleType);
        }
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(23, startDate);
        }
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(24, endDate);
        }
        String getDriverLicenseDate = entity.getGetDriverLicenseDate();
        if (getDriverLicenseDate != null) {
            stmt.bindString(25, getDriverLicenseDate);
        }
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(26, addr);
        }
        String archiveNo = entity.getArchiveNo();
        if (archiveNo != null) {
            stmt.bindString(27, archiveNo);
        }
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(28, num);
        }
        String netResLicenseImage = entity.getNetResLicenseImage();
        if (netResLicenseImage != null) {
            stmt.bindString(29, netResLicenseImage);
        }
        String netResLicenseImageBack = entity.getNetResLicenseImageBack();
        if (netResLicenseImageBack != null) {
            stmt.bindString(30, netResLicenseImageBack);
        }
        String certificateNo = entity.getCertificateNo();
        if (certificateNo != null) {
            stmt.bindString(31, certificateNo);
        }
        String networkCarIssueOrganization = entity.getNetworkCarIssueOrganization();
        if (networkCarIssueOrganization != null) {
            stmt.bindString(32, networkCarIssueOrganization);
        }
        String networkCarIssueDate = entity.getNetworkCarIssueDate();
        if (networkCarIssueDate != null) {
            stmt.bindString(33, networkCarIssueDate);
        }
        String getNetworkCarProofDate = entity.getGetNetworkCarProofDate();
        if (getNetworkCarProofDate != null) {
            stmt.bindString(34, getNetworkCarProofDate);
        }
        String networkCarProofOn = entity.getNetworkCarProofOn();
        if (networkCarProofOn != null) {
            stmt.bindString(35, networkCarProofOn);
        }
        String networkCarProofOff = entity.getNetworkCarProofOff();
        if (networkCarProofOff != null) {
            stmt.bindString(36, networkCarProofOff);
        }
        String registerDate = entity.getRegisterDate();
        if (registerDate != null) {
            // Index 37 matches the 37th column, REGISTER_DATE; a cursor read of the same row
            // returns this value at column offset+36.
            stmt.bindString(37, registerDate);
        }
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id becomes a null key instead of cursor.getLong's zero, so a missing key is not
        // mistaken for id 0.
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public RegistserDriverInfo readEntity(Cursor cursor, int offset) {
        // Because all 36 non-key arguments are Strings, swapping two of them would still compile
        // and silently store values in the wrong fields, so this order must follow the
        // constructor's parameter order exactly; with offset 0 column 36 becomes registerDate, and
        // with offset 5 it would be column 41.
        return new RegistserDriverInfo(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public void readEntity(Cursor cursor, RegistserDriverInfo entity, int offset) {
        // The id is read back as well, keeping the in-memory key equal to the row's key.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        // A NULL column sets the field to null instead of skipping it, so a value cleared in the
        // database does not survive in the refreshed object.
        entity.setDriverId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInviteCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInviteMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJoinType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLicenseId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCarCompanyId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCarCompanyName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRegisterTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFaceAuth(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCityCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCityName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMobile(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProfilePhoto(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCertImage(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCertImageBack(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRealName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSex(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCertNum(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDriverLicenseImage(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVehicleType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStartDate(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setEndDate(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setGetDriverLicenseDate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAddr(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setArchiveNo(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setNum(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setNetResLicenseImage(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setNetResLicenseImageBack(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCertificateNo(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setNetworkCarIssueOrganization(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setNetworkCarIssueDate(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setGetNetworkCarProofDate(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setNetworkCarProofOn(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setNetworkCarProofOff(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // Column offset+36 pairs with ordinal 36 and bind index 37, closing the same ordering used
        // in both bindValues methods.
        entity.setRegisterDate(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected final Long updateKeyAfterInsert(RegistserDriverInfo entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Long getKey(RegistserDriverInfo entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public boolean hasKey(RegistserDriverInfo entity) {
        return entity.getId() != null;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
