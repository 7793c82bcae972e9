/*
 * Holds the app's fixed values as static members: the private preferences file name and the keys
 * stored in it, on-device log and export paths, session lengths in milliseconds, the API base URL
 * with relative endpoint paths, and extras passed between screens. The only logic is building
 * paths and products when the class first loads, so the external storage path is read once and
 * then reused.
 */
package com.galtetia.omnidictation.utils;

import android.os.Environment;

public class ConstantData {

    /**
     * Pref opens this file in private mode on each get and set, so every key passed to Pref lives
     * in this one file.
     */
    public static final String PREF_FILE = "OMNIDICTATION_PREF";

    public static final String PASSWORD = "Password";
    public static final String USER_NAME = "User Name";

    public static final String keyBiometricEnable = "BiometricEnable";
    public static final String keyOpenDialog = "OpenBiometric";

    public static final String APP_NAME = "OMNIDICTATION";
    /**
     * Built at class load from the external storage root plus the app name; if the root were
     * /sdcard this gives /sdcard/OMNIDICTATION, LOG_DIR /sdcard/OMNIDICTATION/Log and LOG_ZIP
     * /sdcard/OMNIDICTATION/OMNIDICTATION.zip.
     */
    public static final String APP_HOME = Environment.getExternalStorageDirectory().getPath() + "/" + APP_NAME;
    public static final String LOG_DIR = APP_HOME + "/Log";
    /**
     * Appends the app name to APP_HOME again, giving an entry named like its own folder; LOG_ZIP
     * is that same path with .zip added.
     */
    public static final String LOG_IMAGE = APP_HOME + "/" + APP_NAME;
    public static final String LOG_ZIP = APP_HOME + "/" + APP_NAME + ".zip";

    /**
     * Session lengths are in milliseconds: 1000 * 60 * 30 is 1,800,000, and the largest, eight
     * hours, is 28,800,000, far below the int limit of about 2.1 billion, so none of the products
     * overflow.
     */
    public static final int MINUTES_30_SESSION = (1000 * 60 * 30);
    public static final int HOURS_1_SESSION = (1000 * 60 * 60);
    /**
     * The multi-hour values derive from HOURS_1_SESSION, so changing it rescales all three.
     */
    public static final int HOURS_2_SESSION = (HOURS_1_SESSION * 2);
    public static final int HOURS_4_SESSION = (HOURS_1_SESSION * 4);
    public static final int HOURS_8_SESSION = (HOURS_1_SESSION * 8);

    public static final String from = "from";
    public static final String fromLogout = "FromLogout";

    /**
     * These preference keys are not final, so code can reassign them at run time and later reads
     * and writes then use the new name.
     */
    public static String PREF_PERMISSION = "pref_permission";

    public static String PREF_FNAME = "Pref_FName";
    public static String PREF_LNAME = "Pref_LName";
    public static String IS_PREF_LOGIN = "is_pref_login";
    public static String PREF_USER_IMAGE = "Pref_user_image";
    public static String PREF_LOCATION_NAME = "Pref_location_name";
    public static String PREF_TOKEN = "pref_token";
    public static String PREF_USER_ID = "pref_user_id";
    public static String PREF_CLINIC_ID = "pref_clinic_id";
    public static String PREF_PROVIDER_ID = "pref_provider_id";
    public static String PREF_USER_AS_PROVIDER = "pref_user_as_provider";
    public static String PREF_SUFFIX = "Pref_suffix";
    public static String PREF_ROLE_TYPE = "pref_role_type";
    public static String PREF_VENDOR = "pref_vendor";
    public static String PREF_IS_ACTIVE = "pref_is_active";
    public static String PREF_NUANCE_ORGANIZATION_TOKEN = "pref_nuance_organization_token";
    public static String PREF_NUANCE_PARTNER_GUID = "pref_nuance_partner_guid";
    public static String PREF_NUANCE_USERID = "pref_nuance_userid";

    public static String PREF_LAST_INTERACTION_TIME = "pref_last_interaction time";
    public static String PREF_ACTIVE_LOGIN_TIME = "pref_active_login_time";

    public static String PREF_LOCATION_ID = "Pref_location_id";
    public static String PREF_BUSINESS_LIST = "pref_business_list";
    public static String PREF_IS_UNIQUE_PATIENT_FLOW = "pref_isUniquePatientFlow";
    public static String PREF_CLINIC_LIST = "pref_clinic_list";
    public static String PREF_BUSINESS_ID = "pref_businessId";

    /*Speciality support*/
    public static String PREF_MasterSpeciality = "masterSpeciality";

    /**
     * Base URL of the dictation API: the system property "omnidictation.host" when set (read once,
     * when this class loads), else the clinic's server. HOST ends with a slash and the API paths
     * have no leading one, so plain concatenation gives one slash.
     */
    public static final String HOST = System.getProperty("omnidictation.host", "https://api.example/dictationapi/service/");
    public static final String API_LOGIN = "login/mobile";
    public static final String API_LOCATION_SWITCH = "component/select/static";
    public static final String API_APPOINTMENT_LIST = "mobile/v1/getAppointmentForTablet";
    public static final String API_PATIENT_LIST = "mobile/v1/getPatientListById";
    public static final String API_TEMPLATE_LIST = "mobile/v1/dynamictemplate/getDynamicTemplateDataByProviderId";
    public static final String API_TEMPLATE_HISTORY_LIST = "mobile/v1/medicaltranscription/getMedicalTranscriptionsHistoryForAppointmentAndTemplate";
    public static final String API_SUBMIT_DICTATION_DATA = "mobile/v1/medicaltranscription/addDocumentFromDMS";
    /**
     * Ends with the query parameter name, so a document id is appended directly, giving HOST plus
     * this path plus the id.
     */
    public static final String API_GET_AUDIO_DATA = "mobile/v1/medicaltranscription/getAudioFromServer?docId=";
    public static final String API_GET_PIC = "mobile/v1/document/getDocumentBase64ForImageByDocId";
    public static final String API_GET_PROFILE_PIC = "mobile/v1/getProfilePicThumbNailBase64";
    public static final String API_updateUserDefaultEBP = "user/updateUserDefaultEBP";
    public static final String API_GET_DEFAULTPLPBYUSERID = "user/getDefaultPLPByUserId";

    /*Dictation*/
    public static String PREF_UserDefaultPracticeLocationMappingId = "UserDefaultPracticeLocationMappingId";
    public static String PREF_SupervisingProviderId = "PREF_SupervisingProviderId";

    /**
     * The private constructor keeps the class from being instantiated, so its members are reached
     * only statically.
     */
    private ConstantData() {}
}
