package dev.galletra.cameraxinfo;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int colorPrimary = 0x7f050031;

    public static final int colorPrimaryDark = 0x7f050032;

    public static final int colorPrimaryLight = 0x7f050033;

    public static final int colorSecondary = 0x7f050034;

    public static final int colorSecondaryDark = 0x7f050035;

    public static final int colorSecondaryLight = 0x7f050036;

    public static final int ic_launcher_background = 0x7f050072;

    public static final int ic_launcher_foreground = 0x7f050073;
  }

  public static final class drawable {
    private drawable() {}

    public static final int alphabetical = 0x7f070077;

    public static final int back = 0x7f07007a;

    public static final int baseline_info_24 = 0x7f07007b;

    public static final int check = 0x7f070084;

    public static final int circle = 0x7f070085;

    public static final int close = 0x7f070086;

    public static final int count = 0x7f070098;

    public static final int earth = 0x7f07009e;

    public static final int github = 0x7f07009f;

    public static final int heart = 0x7f0700a2;

    public static final int ic_launcher_foreground = 0x7f0700a9;

    public static final int patreon = 0x7f0700f9;

    public static final int question_mark = 0x7f0700fb;

    public static final int twitter = 0x7f0700ff;

    public static final int update = 0x7f070100;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_round = 0x7f0d0001;
  }

  public static final class string {
    private string() {}

    public static final int angle = 0x7f100021;

    public static final int app_name = 0x7f100022;

    public static final int ar_core = 0x7f100024;

    public static final int auto = 0x7f100025;

    public static final int auto_json = 0x7f100026;

    public static final int back = 0x7f100027;

    public static final int bokeh = 0x7f100028;

    public static final int bokeh_json = 0x7f100029;

    public static final int browse = 0x7f100031;

    public static final int browse_upload = 0x7f10015e;

    public static final int camera2 = 0x7f100032;

    public static final int camera_direction_and_logical_format = 0x7f100033;

    public static final int camera_direction_format = 0x7f100034;

    public static final int camerax = 0x7f100035;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f10003d;

    public static final int default_web_client_id = 0x7f100073;

    public static final int deg_format = 0x7f100074;

    public static final int depth_api = 0x7f100075;

    public static final int dont_browse = 0x7f10015f;

    public static final int download = 0x7f100077;

    public static final int duplicate_data = 0x7f100079;

    public static final int error = 0x7f10007a;

    public static final int error_browsing = 0x7f10007c;

    public static final int error_downloading = 0x7f10007d;

    public static final int error_no_connection = 0x7f10015a;

    public static final int error_no_format = 0x7f10007f;

    public static final int error_other = 0x7f10015b;

    public static final int extension = 0x7f100083;

    public static final int extension_support = 0x7f100084;

    public static final int extension_support_desc = 0x7f100085;

    public static final int external = 0x7f100086;

    public static final int external_json = 0x7f100087;

    public static final int face_retouch = 0x7f10008a;

    public static final int face_retouch_json = 0x7f10008b;

    public static final int fhd = 0x7f10008f;

    public static final int front_facing = 0x7f100090;

    public static final int front_facing_json = 0x7f100091;

    public static final int gcm_defaultSenderId = 0x7f100092;

    public static final int github = 0x7f100093;

    public static final int google_api_key = 0x7f100094;

    public static final int google_app_id = 0x7f100095;

    public static final int google_crash_reporting_api_key = 0x7f100096;

    public static final int google_storage_bucket = 0x7f100097;

    public static final int hd = 0x7f100098;

    public static final int hdr = 0x7f100099;

    public static final int hdr_json = 0x7f10009a;

    public static final int hide_browse_methods = 0x7f10015c;

    public static final int id = 0x7f10009d;

    public static final int info = 0x7f1000a0;

    public static final int installed = 0x7f1000a1;

    public static final int loading = 0x7f1000a3;

    public static final int logical_camera_format = 0x7f1000a4;

    public static final int logical_sensor = 0x7f1000a5;

    public static final int logical_sensor_desc = 0x7f1000a6;

    public static final int mp_format = 0x7f1000cc;

    public static final int night = 0x7f10010c;

    public static final int night_json = 0x7f10010d;

    public static final int none = 0x7f10010e;

    public static final int none_json = 0x7f10010f;

    public static final int not_applicable = 0x7f100110;

    public static final int not_installed = 0x7f100111;

    public static final int ok = 0x7f100115;

    public static final int outdated = 0x7f100117;

    public static final int patreon = 0x7f10011d;

    public static final int physical_sensors = 0x7f10011e;

    public static final int physical_sensors_desc = 0x7f10011f;

    public static final int preparing_upload = 0x7f100159;

    public static final int project_id = 0x7f100121;

    public static final int quality = 0x7f100122;

    public static final int rate_limited = 0x7f100125;

    public static final int rear_facing = 0x7f100126;

    public static final int rear_facing_json = 0x7f100127;

    public static final int safetynet_failed = 0x7f100128;

    public static final int sd = 0x7f100129;

    public static final int show_browse_methods = 0x7f10015d;

    public static final int sort_by_count = 0x7f100133;

    public static final int sort_by_name = 0x7f100134;

    public static final int status = 0x7f100135;

    public static final int success = 0x7f100137;

    public static final int supported = 0x7f10013a;

    public static final int supporters = 0x7f10013b;

    public static final int twitter = 0x7f10014c;

    public static final int uhd = 0x7f10014d;

    public static final int unable_to_retrieve_physical_cameras = 0x7f10014e;

    public static final int unknown = 0x7f10014f;

    public static final int unknown_json = 0x7f100150;

    public static final int unsupported = 0x7f100151;

    public static final int upload = 0x7f100152;

    public static final int upload_desc = 0x7f100153;

    public static final int upload_options = 0x7f100160;

    public static final int upload_options_text = 0x7f100161;

    public static final int upload_options_text_2 = 0x7f100162;

    public static final int upload_server = 0x7f100163;

    public static final int uploading = 0x7f100154;

    public static final int video_qualities = 0x7f100157;

    public static final int website = 0x7f100158;
  }

  public static final class style {
    private style() {}

    public static final int Base = 0x7f110009;

    public static final int Theme_CameraXInfo = 0x7f110239;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;
  }
}
