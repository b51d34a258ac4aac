package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DriverInstallResult extends GeneratedMessageLite<
    DriverInstallResult, DriverInstallResult.DriverUpdateStatusBuilder> implements
    // @@protoc_insertion_point(message_implements:DriverInstallResult)
    MessageLiteOrBuilder {
  private DriverInstallResult() {
  }
  public static final int IS_UPDATE_AVAIABLE_FIELD_NUMBER = 1;
  private boolean isUpdateAvaiable_;
  /**
   * <code>bool is_update_avaiable = 1;</code>
   * @return The isUpdateAvaiable.
   */
  public boolean getIsUpdateAvaiable() {
    return isUpdateAvaiable_;
  }

  public static final int IS_COUNTRY_ELIGIBLE_FOR_ATHENA_FIELD_NUMBER = 2;
  private boolean isCountryEligibleForAthena_;
  /**
   * <code>bool is_country_eligible_for_athena = 2;</code>
   * @return The isCountryEligibleForAthena.
   */
  public boolean getIsCountryEligibleForAthena() {
    return isCountryEligibleForAthena_;
  }

  public static final int IS_SHOW_ATHENA_OPT_IN_FIELD_NUMBER = 3;
  private boolean isShowAthenaOptIn_;
  /**
   * <code>bool is_show_athena_opt_in = 3;</code>
   * @return The isShowAthenaOptIn.
   */
  public boolean getIsShowAthenaOptIn() {
    return isShowAthenaOptIn_;
  }

  public static final int IS_ATHENA_INSTALLED_FIELD_NUMBER = 4;
  private boolean isAthenaInstalled_;
  /**
   * <code>bool is_athena_installed = 4;</code>
   * @return The isAthenaInstalled.
   */
  public boolean getIsAthenaInstalled() {
    return isAthenaInstalled_;
  }

  public static final int CURRENT_DRIVER_VERSION_FIELD_NUMBER = 5;
  private String currentDriverVersion_ = "";
  /**
   * <code>string current_driver_version = 5;</code>
   * @return The currentDriverVersion.
   */
  public String getCurrentDriverVersion() {
    return currentDriverVersion_;
  }

  public static final int CURRENT_DRIVER_TYPE_FIELD_NUMBER = 6;
  private int currentDriverType_;

  public static final int RECOMMANDED_UPDATE_DRIVER_VERSION_FIELD_NUMBER = 7;
  private String recommandedUpdateDriverVersion_ = "";
  /**
   * <code>string recommanded_update_driver_version = 7;</code>
   * @return The recommandedUpdateDriverVersion.
   */
  public String getRecommandedUpdateDriverVersion() {
    return recommandedUpdateDriverVersion_;
  }

  public static final int RECOMMANDED_UPDATE_DRIVER_TYPE_FIELD_NUMBER = 8;
  private int recommandedUpdateDriverType_;

  public static final int OPTIONAL_UPDATE_DRIVER_VERSION_FIELD_NUMBER = 9;
  private String optionalUpdateDriverVersion_ = "";

  public static final int OPTIONAL_UPDATE_DRIVER_TYPE_FIELD_NUMBER = 10;
  private int optionalUpdateDriverType_;

  public static final int PREVIOUS_UPGRADE_STATUS_FIELD_NUMBER = 11;
  private boolean previousUpgradeStatus_;
  /**
   * <code>bool previous_upgrade_status = 11;</code>
   * @return The previousUpgradeStatus.
   */
  public boolean getPreviousUpgradeStatus() {
    return previousUpgradeStatus_;
  }

  public static final int PREVIOUS_UPGRADE_LOG_LOCATION_FIELD_NUMBER = 12;
  private String previousUpgradeLogLocation_ = "";
  /**
   * <code>string previous_upgrade_log_location = 12;</code>
   * @return The previousUpgradeLogLocation.
   */
  public String getPreviousUpgradeLogLocation() {
    return previousUpgradeLogLocation_;
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DriverInstallResult();
      }
      case NEW_BUILDER: {
        return new DriverUpdateStatusBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "isUpdateAvaiable_",
            "isCountryEligibleForAthena_",
            "isShowAthenaOptIn_",
            "isAthenaInstalled_",
            "currentDriverVersion_",
            "currentDriverType_",
            "recommandedUpdateDriverVersion_",
            "recommandedUpdateDriverType_",
            "optionalUpdateDriverVersion_",
            "optionalUpdateDriverType_",
            "previousUpgradeStatus_",
            "previousUpgradeLogLocation_",
          };
          String info =
              "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003"
              + "\u0007\u0004\u0007\u0005\u0208\u0006\f\u0007\u0208\b\f\t\u0208\n\f\u000b\u0007"
              + "\f\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DriverInstallResult> parser = PARSER;
        if (parser == null) {
          synchronized (DriverInstallResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<DriverInstallResult>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:DriverInstallResult)
  private static final DriverInstallResult DEFAULT_INSTANCE;
  static {
    DriverInstallResult defaultInstance = new DriverInstallResult();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      DriverInstallResult.class, defaultInstance);
  }

  public static DriverInstallResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DriverInstallResult> PARSER;

  /**
   * <pre>
   * Driver status.
   * </pre>
   *
   * Protobuf type {@code DriverInstallResult}
   */
  public static final class DriverUpdateStatusBuilder extends
      Builder<
        DriverInstallResult, DriverUpdateStatusBuilder> implements
      // @@protoc_insertion_point(builder_implements:DriverInstallResult)
      MessageLiteOrBuilder {
    private DriverUpdateStatusBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }


}
