/*
 * Maps RegisterCarInfo entities to rows of a 47-column SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-increment long id. createTable and dropTable manage the schema,
 * the two bindValues overloads copy entity fields into statement parameters, and the two
 * readEntity overloads rebuild entities from cursor rows. updateKeyAfterInsert writes the id
 * SQLite chose back into the entity, so later updates and deletes can find the row. One column
 * order ties everything together: a field's Properties ordinal n is its position in the CREATE
 * TABLE list, its bind index n + 1, and its cursor column offset + n.
 */
package com.belsario.yax.driver.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belsario.yax.driver.base.provider.RegisterCarInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REGISTER_CAR_INFO".
 */
public class RegisterCarInfoDao extends AbstractDao<RegisterCarInfo, Long> {

    /**
     * Table name used for queries on this DAO; the same quoted name is written out literally in
     * the createTable and dropTable SQL, so a rename has to change all three places.
     */
    public static final String TABLENAME = "REGISTER_CAR_INFO";

    /**
     * Properties of entity RegisterCarInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the row key that readKey and getKey deal
         * with; it maps to the "_id" column rather than an upper-cased field name. Its ordinal 0
         * is the reason the id sits at bind index 1 and at cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The carid string column is separate from the numeric primary key above; it is stored as
         * plain TEXT and nothing in this DAO enforces uniqueness or presence for it.
         */
        public final static Property Carid = new Property(1, String.class, "carid", false, "CARID");
        /**
         * The only primitive field in the entity, declared boolean.class rather than a boxed type.
         * This is why it maps to the one NOT NULL column and is bound and read without the null
         * checks every other field gets.
         */
        public final static Property IsPersonCar = new Property(2, boolean.class, "isPersonCar", false, "IS_PERSON_CAR");
        public final static Property DriverId = new Property(3, String.class, "driverId", false, "DRIVER_ID");
        public final static Property DriverName = new Property(4, String.class, "driverName", false, "DRIVER_NAME");
        public final static Property DriverPhone = new Property(5, String.class, "driverPhone", false, "DRIVER_PHONE");
        public final static Property CityCode = new Property(6, String.class, "cityCode", false, "CITY_CODE");
        public final static Property Cityname = new Property(7, String.class, "cityname", false, "CITYNAME");
        public final static Property ServiceType = new Property(8, String.class, "serviceType", false, "SERVICE_TYPE");
        public final static Property JoinType = new Property(9, String.class, "joinType", false, "JOIN_TYPE");
        public final static Property CompanyId = new Property(10, String.class, "companyId", false, "COMPANY_ID");
        /**
         * Ordinal 11 is used in the worked index example in bindValues: it binds at parameter 12
         * and is read from cursor column offset + 11.
         */
        public final static Property LpNum = new Property(11, String.class, "lpNum", false, "LP_NUM");
        public final static Property CarLicenseFace = new Property(12, String.class, "carLicenseFace", false, "CAR_LICENSE_FACE");
        public final static Property CarLicenseBack = new Property(13, String.class, "carLicenseBack", false, "CAR_LICENSE_BACK");
        public final static Property CarType = new Property(14, String.class, "carType", false, "CAR_TYPE");
        public final static Property OwnerName = new Property(15, String.class, "ownerName", false, "OWNER_NAME");
        public final static Property Brand = new Property(16, String.class, "brand", false, "BRAND");
        public final static Property EngineId = new Property(17, String.class, "engineId", false, "ENGINE_ID");
        public final static Property Vin = new Property(18, String.class, "vin", false, "VIN");
        public final static Property CertifyDateA = new Property(19, String.class, "certifyDateA", false, "CERTIFY_DATE_A");
        /**
         * Seat count is kept as TEXT, like every field but the id and the boolean; no numeric
         * conversion happens in this DAO, so queries comparing it sort and compare as strings.
         */
        public final static Property SeatNumStr = new Property(20, String.class, "seatNumStr", false, "SEAT_NUM_STR");
        public final static Property PlateColor = new Property(21, String.class, "plateColor", false, "PLATE_COLOR");
        public final static Property TransImage = new Property(22, String.class, "transImage", false, "TRANS_IMAGE");
        public final static Property TransAgency = new Property(23, String.class, "transAgency", false, "TRANS_AGENCY");
        public final static Property TransArea = new Property(24, String.class, "transArea", false, "TRANS_AREA");
        public final static Property TransDateStart = new Property(25, String.class, "transDateStart", false, "TRANS_DATE_START");
        public final static Property TransDateStop = new Property(26, String.class, "transDateStop", false, "TRANS_DATE_STOP");
        public final static Property CertifyDateB = new Property(27, String.class, "certifyDateB", false, "CERTIFY_DATE_B");
        public final static Property RegisterDate = new Property(28, String.class, "registerDate", false, "REGISTER_DATE");
        public final static Property FixState = new Property(29, String.class, "fixState", false, "FIX_STATE");
        public final static Property CheckState = new Property(30, String.class, "checkState", false, "CHECK_STATE");
        public final static Property GroupPic = new Property(31, String.class, "groupPic", false, "GROUP_PIC");
        public final static Property CarInsuranceImage = new Property(32, String.class, "carInsuranceImage", false, "CAR_INSURANCE_IMAGE");
        public final static Property LeaseContractPic = new Property(33, String.class, "leaseContractPic", false, "LEASE_CONTRACT_PIC");
        public final static Property FuelType = new Property(34, String.class, "fuelType", false, "FUEL_TYPE");
        public final static Property CarColor = new Property(35, String.class, "carColor", false, "CAR_COLOR");
        public final static Property IsRegister = new Property(36, String.class, "isRegister", false, "IS_REGISTER");
        public final static Property Discharge = new Property(37, String.class, "discharge", false, "DISCHARGE");
        public final static Property CarModel = new Property(38, String.class, "carModel", false, "CAR_MODEL");
        public final static Property VehicleType = new Property(39, String.class, "vehicleType", false, "VEHICLE_TYPE");
        public final static Property IsSelfEmployed = new Property(40, String.class, "isSelfEmployed", false, "IS_SELF_EMPLOYED");
        public final static Property VehicleBelongs = new Property(41, String.class, "vehicleBelongs", false, "VEHICLE_BELONGS");
        public final static Property OperationCarLicense = new Property(42, String.class, "operationCarLicense", false, "OPERATION_CAR_LICENSE");
        public final static Property IsAssign = new Property(43, String.class, "isAssign", false, "IS_ASSIGN");
        public final static Property CompanyName = new Property(44, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property State = new Property(45, String.class, "state", false, "STATE");
        /**
         * Last property, ordinal 46, so the table has 47 columns; the statement binding ends at
         * index 47 and cursor reading ends at offset + 46.
         */
        public final static Property AuthStatus = new Property(46, String.class, "authStatus", false, "AUTH_STATUS");
    }


    /**
     * Builds a DAO from the config alone, with no session passed to AbstractDao.
     */
    public RegisterCarInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO that also passes the DaoSession it belongs to up to AbstractDao along with the
     * config.
     */
    public RegisterCarInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement on a database that already has the table
        // does nothing; with false, SQLite reports an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because statement parameters and
        // cursor columns are matched by position. "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // an insert that leaves it NULL gets a new rowid. IS_PERSON_CAR is the only column
        // declared NOT NULL; all the others are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"REGISTER_CAR_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CARID\" TEXT," + // 1: carid
                "\"IS_PERSON_CAR\" INTEGER NOT NULL ," + // 2: isPersonCar
                "\"DRIVER_ID\" TEXT," + // 3: driverId
                "\"DRIVER_NAME\" TEXT," + // 4: driverName
                "\"DRIVER_PHONE\" TEXT," + // 5: driverPhone
                "\"CITY_CODE\" TEXT," + // 6: cityCode
                "\"CITYNAME\" TEXT," + // 7: cityname
                "\"SERVICE_TYPE\" TEXT," + // 8: serviceType
                "\"JOIN_TYPE\" TEXT," + // 9: joinType
                "\"COMPANY_ID\" TEXT," + // 10: companyId
                "\"LP_NUM\" TEXT," + // 11: lpNum
                "\"CAR_LICENSE_FACE\" TEXT," + // 12: carLicenseFace
                "\"CAR_LICENSE_BACK\" TEXT," + // 13: carLicenseBack
                "\"CAR_TYPE\" TEXT," + // 14: carType
                "\"OWNER_NAME\" TEXT," + // 15: ownerName
                "\"BRAND\" TEXT," + // 16: brand
                "\"ENGINE_ID\" TEXT," + // 17: engineId
                "\"VIN\" TEXT," + // 18: vin
                "\"CERTIFY_DATE_A\" TEXT," + // 19: certifyDateA
                "\"SEAT_NUM_STR\" TEXT," + // 20: seatNumStr
                "\"PLATE_COLOR\" TEXT," + // 21: plateColor
                "\"TRANS_IMAGE\" TEXT," + // 22: transImage
                "\"TRANS_AGENCY\" TEXT," + // 23: transAgency
                "\"TRANS_AREA\" TEXT," + // 24: transArea
                "\"TRANS_DATE_START\" TEXT," + // 25: transDateStart
                "\"TRANS_DATE_STOP\" TEXT," + // 26: transDateStop
                "\"CERTIFY_DATE_B\" TEXT," + // 27: certifyDateB
                "\"REGISTER_DATE\" TEXT," + // 28: registerDate
                "\"FIX_STATE\" TEXT," + // 29: fixState
                "\"CHECK_STATE\" TEXT," + // 30: checkState
                "\"GROUP_PIC\" TEXT," + // 31: groupPic
                "\"CAR_INSURANCE_IMAGE\" TEXT," + // 32: carInsuranceImage
                "\"LEASE_CONTRACT_PIC\" TEXT," + // 33: leaseContractPic
                "\"FUEL_TYPE\" TEXT," + // 34: fuelType
                "\"CAR_COLOR\" TEXT," + // 35: carColor
                "\"IS_REGISTER\" TEXT," + // 36: isRegister
                "\"DISCHARGE\" TEXT," + // 37: discharge
                "\"CAR_MODEL\" TEXT," + // 38: carModel
                "\"VEHICLE_TYPE\" TEXT," + // 39: vehicleType
                "\"IS_SELF_EMPLOYED\" TEXT," + // 40: isSelfEmployed
                "\"VEHICLE_BELONGS\" TEXT," + // 41: vehicleBelongs
                "\"OPERATION_CAR_LICENSE\" TEXT," + // 42: operationCarLicense
                "\"IS_ASSIGN\" TEXT," + // 43: isAssign
                "\"COMPANY_NAME\" TEXT," + // 44: companyName
                "\"STATE\" TEXT," + // 45: state
                "\"AUTH_STATUS\" TEXT);"); // 46: authStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent; with true,
        // dropping a missing table is a no-op. The table's data is lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGISTER_CAR_INFO\"";
        db.execSQL(sql);
    }

    /**
     * The greenDAO DatabaseStatement overload; the SQLiteStatement overload further down must use
     * exactly the same indices and null handling so both paths write identical rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RegisterCarInfo entity) {
        // Null fields are skipped below rather than bound as NULL, so clearing first is what turns
        // them into NULL. Without it, a statement bound earlier for another entity would keep that
        // entity's value at any index this entity leaves unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound after the clear, so an insert passes NULL for "_id"
        // and SQLite assigns the next rowid; a non-null id writes that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String carid = entity.getCarid();
        if (carid != null) {
            stmt.bindString(2, carid);
        }
        // Bound on every call with no null check because the field is a primitive. True becomes 1
        // and false becomes 0, which satisfies the NOT NULL constraint on IS_PERSON_CAR.
        stmt.bindLong(3, entity.getIsPersonCar() ? 1L: 0L);
 
        // From here on, each string field follows the same pattern: the parameter is bound only
        // when the getter returns non-null, otherwise it stays NULL from clearBindings. An empty
        // string is non-null and is stored as an empty string, not as NULL.
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(4, driverId);
        }
 
        String driverName = entity.getDriverName();
        if (driverName != null) {
            stmt.bindString(5, driverName);
        }
 
        String driverPhone = entity.getDriverPhone();
        if (driverPhone != null) {
            stmt.bindString(6, driverPhone);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(7, cityCode);
        }
 
        String cityname = entity.getCityname();
        if (cityname != null) {
            stmt.bindString(8, cityname);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(9, serviceType);
        }
 
        String joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindString(10, joinType);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(11, companyId);
        }
 
        // Worked index: lpNum has Properties ordinal 11, so it binds at 11 + 1 = 12, matching
        // LP_NUM as the twelfth column in createTable.
        String lpNum = entity.getLpNum();
        if (lpNum != null) {
            stmt.bindString(12, lpNum);
        }
 
        String carLicenseFace = entity.getCarLicenseFace();
        if (carLicenseFace != null) {
            stmt.bindString(13, carLicenseFace);
        }
 
        String carLicenseBack = entity.getCarLicenseBack();
        if (carLicenseBack != null) {
            stmt.bindString(14, carLicenseBack);
        }
 
        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(15, carType);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(16, ownerName);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(17, brand);
        }
 
        String engineId = entity.getEngineId();
        if (engineId != null) {
            stmt.bindString(18, engineId);
        }
 
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(19, vin);
        }
 
        String certifyDateA = entity.getCertifyDateA();
        if (certifyDateA != null) {
            stmt.bindString(20, certifyDateA);
        }
 
        // The seat number is bound as text, exactly as the getter returns it.
        String seatNumStr = entity.getSeatNumStr();
        if (seatNumStr != null) {
            stmt.bindString(21, seatNumStr);
        }
 
        String plateColor = entity.getPlateColor();
        if (plateColor != null) {
            stmt.bindString(22, plateColor);
        }
 
        String transImage = entity.getTransImage();
        if (transImage != null) {
            stmt.bindString(23, transImage);
        }
 
        String transAgency = entity.getTransAgency();
        if (transAgency != null) {
            stmt.bindString(24, transAgency);
        }
 
        String transArea = entity.getTransArea();
        if (transArea != null) {
            stmt.bindString(25, transArea);
        }
 
        String transDateStart = entity.getTransDateStart();
        if (transDateStart != null) {
            stmt.bindString(26, transDateStart);
        }
 
        String transDateStop = entity.getTransDateStop();
        if (transDateStop != null) {
            stmt.bindString(27, transDateStop);
        }
 
        String certifyDateB = entity.getCertifyDateB();
        if (certifyDateB != null) {
            stmt.bindString(28, certifyDateB);
        }
 
        // Ordinal 28 goes to bind index 29; every index in this method is one more than the
        // ordinal because SQLite parameters count from 1 while ordinals count from 0.
        String registerDate = entity.getRegisterDate();
        if (registerDate != null) {
            stmt.bindString(29, registerDate);
        }
 
        String fixState = entity.getFixState();
        if (fixState != null) {
            stmt.bindString(30, fixState);
        }
 
        String checkState = entity.getCheckState();
        if (checkState != null) {
            stmt.bindString(31, checkState);
        }
 
        String groupPic = entity.getGroupPic();
        if (groupPic != null) {
            stmt.bindString(32, groupPic);
        }
 
        String carInsuranceImage = entity.getCarInsuranceImage();
        if (carInsuranceImage != null) {
            stmt.bindString(33, carInsuranceImage);
        }
 
        String leaseContractPic = entity.getLeaseContractPic();
        if (leaseContractPic != null) {
            stmt.bindString(34, leaseContractPic);
        }
 
        String fuelType = entity.getFuelType();
        if (fuelType != null) {
            stmt.bindString(35, fuelType);
        }
 
        String carColor = entity.getCarColor();
        if (carColor != null) {
            stmt.bindString(36, carColor);
        }
 
        String isRegister = entity.getIsRegister();
        if (isRegister != null) {
            stmt.bindString(37, isRegister);
        }
 
        String discharge = entity.getDischarge();
        if (discharge != null) {
            stmt.bindString(38, discharge);
        }
 
        String carModel = entity.getCarModel();
        if (carModel != null) {
            stmt.bindString(39, carModel);
        }
 
        String vehicleType = entity.getVehicleType();
        if (vehicleType != null) {
            stmt.bindString(40, vehicleType);
        }
 
        String isSelfEmployed = entity.getIsSelfEmployed();
        if (isSelfEmployed != null) {
            stmt.bindString(41, isSelfEmployed);
        }
 
        String vehicleBelongs = entity.getVehicleBelongs();
        if (vehicleBelongs != null) {
            stmt.bindString(42, vehicleBelongs);
        }
 
        String operationCarLicense = entity.getOperationCarLicense();
        if (operationCarLicense != null) {
            stmt.bindString(43, operationCarLicense);
        }
 
        String isAssign = entity.getIsAssign();
        if (isAssign != null) {
            stmt.bindString(44, isAssign);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(45, companyName);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(46, state);
        }
 
        // Last parameter, index 47 = ordinal 46 + 1. A new column needs a new ordinal, a CREATE
        // TABLE entry, a bind here and in the other overload, and a read in both readEntity
        // methods, all at the same position.
        String authStatus = entity.getAuthStatus();
        if (authStatus != null) {
            stmt.bindString(47, authStatus);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's SQLiteStatement;
     * any change to indices or null handling has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RegisterCarInfo entity) {
        // Clears leftovers for the same reason as in the other overload: null fields are never
        // bound explicitly, so clearing is what leaves them as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert through this path also lets SQLite
        // choose the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String carid = entity.getCarid();
        if (carid != null) {
            stmt.bindString(2, carid);
        }
        // Always bound as 1 or 0, mirroring the other overload.
        stmt.bindLong(3, entity.getIsPersonCar() ? 1L: 0L);
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(4, driverId);
        }
 
        String driverName = entity.getDriverName();
        if (driverName != null) {
            stmt.bindString(5, driverName);
        }
 
        String driverPhone = entity.getDriverPhone();
        if (driverPhone != null) {
            stmt.bindString(6, driverPhone);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(7, cityCode);
        }
 
        String cityname = entity.getCityname();
        if (cityname != null) {
            stmt.bindString(8, cityname);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(9, serviceType);
        }
 
        String joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindString(10, joinType);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(11, companyId);
        }
 
        // lpNum again lands at index 12, ordinal 11 + 1, the same as in the DatabaseStatement
        // overload.
        String lpNum = entity.getLpNum();
        if (lpNum != null) {
            stmt.bindString(12, lpNum);
        }
 
        String carLicenseFace = entity.getCarLicenseFace();
        if (carLicenseFace != null) {
            stmt.bindString(13, carLicenseFace);
        }
 
        String carLicenseBack = entity.getCarLicenseBack();
        if (carLicenseBack != null) {
            stmt.bindString(14, carLicenseBack);
        }
 
        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(15, carType);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(16, ownerName);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(17, brand);
        }
 
        String engineId = entity.getEngineId();
        if (engineId != null) {
            stmt.bindString(18, engineId);
        }
 
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(19, vin);
        }
 
        String certifyDateA = entity.getCertifyDateA();
        if (certifyDateA != null) {
            stmt.bindString(20, certifyDateA);
        }
 
        String seatNumStr = entity.getSeatNumStr();
        if (seatNumStr != null) {
            stmt.bindString(21, seatNumStr);
        }
 
        String plateColor = entity.getPlateColor();
        if (plateColor != null) {
            stmt.bindString(22, plateColor);
        }
 
        String transImage = entity.getTransImage();
        if (transImage != null) {
            stmt.bindString(23, transImage);
        }
 
        String transAgency = entity.getTransAgency();
        if (transAgency != null) {
            stmt.bindString(24, transAgency);
        }
 
        String transArea = entity.getTransArea();
        if (transArea != null) {
            stmt.bindString(25, transArea);
        }
 
        String transDateStart = entity.getTransDateStart();
        if (transDateStart != null) {
            stmt.bindString(26, transDateStart);
        }
 
        String transDateStop = entity.getTransDateStop();
        if (transDateStop != null) {
            stmt.bindString(27, transDateStop);
        }
 
        String certifyDateB = entity.getCertifyDateB();
        if (certifyDateB != null) {
            stmt.bindString(28, certifyDateB);
        }
 
        String registerDate = entity.getRegisterDate();
        if (registerDate != null) {
            stmt.bindString(29, registerDate);
        }
 
        String fixState = entity.getFixState();
        if (fixState != null) {
            stmt.bindString(30, fixState);
        }
 
        String checkState = entity.getCheckState();
        if (checkState != null) {
            stmt.bindString(31, checkState);
        }
 
        String groupPic = entity.getGroupPic();
        if (groupPic != null) {
            stmt.bindString(32, groupPic);
        }
 
        String carInsuranceImage = entity.getCarInsuranceImage();
        if (carInsuranceImage != null) {
            stmt.bindString(33, carInsuranceImage);
        }
 
        String leaseContractPic = entity.getLeaseContractPic();
        if (leaseContractPic != null) {
            stmt.bindString(34, leaseContractPic);
        }
 
        String fuelType = entity.getFuelType();
        if (fuelType != null) {
            stmt.bindString(35, fuelType);
        }
 
        String carColor = entity.getCarColor();
        if (carColor != null) {
            stmt.bindString(36, carColor);
        }
 
        String isRegister = entity.getIsRegister();
        if (isRegister != null) {
            stmt.bindString(37, isRegister);
        }
 
        String discharge = entity.getDischarge();
        if (discharge != null) {
            stmt.bindString(38, discharge);
        }
 
        String carModel = entity.getCarModel();
        if (carModel != null) {
            stmt.bindString(39, carModel);
        }
 
        String vehicleType = entity.getVehicleType();
        if (vehicleType != null) {
            stmt.bindString(40, vehicleType);
        }
 
        String isSelfEmployed = entity.getIsSelfEmployed();
        if (isSelfEmployed != null) {
            stmt.bindString(41, isSelfEmployed);
        }
 
        String vehicleBelongs = entity.getVehicleBelongs();
        if (vehicleBelongs != null) {
            stmt.bindString(42, vehicleBelongs);
        }
 
        String operationCarLicense = entity.getOperationCarLicense();
        if (operationCarLicense != null) {
            stmt.bindString(43, operationCarLicense);
        }
 
        String isAssign = entity.getIsAssign();
        if (isAssign != null) {
            stmt.bindString(44, isAssign);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(45, companyName);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(46, state);
        }
 
        // Final parameter 47, matching AUTH_STATUS as the last column.
        String authStatus = entity.getAuthStatus();
        if (authStatus != null) {
            stmt.bindString(47, authStatus);
        }
    }

    /**
     * Called after an insert with the rowid SQLite assigned. Storing it in the entity means a
     * later update or delete on the same object targets the new row instead of seeing a null key;
     * the same value is returned boxed as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(RegisterCarInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id, or null when the entity itself is null, so a null argument gives no
     * key rather than an exception.
     */
    @Override
    public Long getKey(RegisterCarInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id means the entity has not been stored or had a key assigned yet. Unlike getKey,
     * there is no null check on the entity, so the caller must pass a non-null one.
     */
    @Override
    public boolean hasKey(RegisterCarInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks entities of this DAO as mutable, which permits the in-place readEntity
     * overload that overwrites an existing object's fields.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The key is the first selected column, so it is read at offset + 0; a NULL there becomes a
     * null Long rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * The offset lets the entity's columns start anywhere in the row, for example after other
     * columns in a joined query. With offset 3, id comes from column 3, carid from 4 and
     * authStatus from 49.
     */
    @Override
    public RegisterCarInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order, so column offset + n feeds the nth
        // parameter. Every nullable column is checked with isNull first, so a NULL becomes null
        // rather than a default value. isPersonCar is read with getShort and is true for any
        // nonzero value; it has no null check because its column is NOT NULL.
        RegisterCarInfo entity = new RegisterCarInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // carid
            cursor.getShort(offset + 2) != 0, // isPersonCar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // driverId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // driverName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // driverPhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cityCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cityname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // serviceType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // joinType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // companyId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lpNum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // carLicenseFace
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // carLicenseBack
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // carType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ownerName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // brand
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // engineId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // vin
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // certifyDateA
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // seatNumStr
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // plateColor
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // transImage
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // transAgency
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // transArea
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // transDateStart
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // transDateStop
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // certifyDateB
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // registerDate
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // fixState
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // checkState
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // groupPic
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // carInsuranceImage
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // leaseContractPic
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // fuelType
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // carColor
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // isRegister
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // discharge
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // carModel
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // vehicleType
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // isSelfEmployed
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // vehicleBelongs
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // operationCarLicense
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // isAssign
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // companyName
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // state
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46) // authStatus
        );
        // Each call returns a new instance; no existing object is reused here, unlike in the
        // overload below.
        return entity;
    }
     
    /**
     * Refills an existing entity from the row instead of allocating a new one, using the same
     * offsets as the constructor path. Every field is assigned, including nulls, so no value from
     * the entity's previous state survives.
     */
    @Override
    public void readEntity(Cursor cursor, RegisterCarInfo entity, int offset) {
        // The id is overwritten as well, so after this call the object identifies the row just
        // read even if it held a different key before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A stored 1 gives true and 0 gives false; this is the only field set without an isNull
        // check, relying on the NOT NULL column.
        entity.setIsPersonCar(cursor.getShort(offset + 2) != 0);
        // NULL columns are written to the entity as null rather than skipped, so a field that was
        // set earlier is cleared when the row holds NULL.
        entity.setDriverId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDriverName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDriverPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServiceType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJoinType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCompanyId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLpNum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCarLicenseFace(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCarLicenseBack(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCarType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOwnerName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBrand(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEngineId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVin(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCertifyDateA(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSeatNumStr(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPlateColor(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTransImage(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTransAgency(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTransArea(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTransDateStart(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTransDateStop(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCertifyDateB(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRegisterDate(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFixState(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCheckState(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setGroupPic(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCarInsuranceImage(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLeaseContractPic(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setFuelType(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCarColor(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setIsRegister(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDischarge(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCarModel(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setVehicleType(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setIsSelfEmployed(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setVehicleBelongs(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setOperationCarLicense(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setIsAssign(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setCompanyName(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setState(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        // Last column, offset + 46, matching the final Properties ordinal and the last constructor
        // argument in the overload above.
        entity.setAuthStatus(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
     }
}
