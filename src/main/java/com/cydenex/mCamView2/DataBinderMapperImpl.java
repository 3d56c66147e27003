/*
 * Turns a layout resource id and an inflated root view into the ViewDataBinding object for that
 * layout, and answers the reverse lookups the data binding library asks of a mapper. An R.layout
 * id is first mapped to a dense internal id from 1 to 128. getDataBinder then sends it by blocks
 * of fifty to one of three switch methods, which check the root view's tag string before building
 * a binding. For six layouts the tag also picks between a default binding class and an sw600dp
 * one. Tag strings map back to R.layout ids through InnerLayoutIdLookup, and binding variable ids
 * map to names through InnerBrLookup. All tables are static, filled once in static initializers,
 * and only read afterward by this class.
 */
package com.cydenex.mCamView2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.databinding.AbusCameraListItemBindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage1BindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage2BindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage3BindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage4BindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage5BindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage6BindingImpl;
import com.cydenex.mCamView2.databinding.AbusHomePageLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.AbusOtherAdminSelectBindingImpl;
import com.cydenex.mCamView2.databinding.AbusOtherNetworkSelectBindingImpl;
import com.cydenex.mCamView2.databinding.AbusSceneIfThanWhenBindingImpl;
import com.cydenex.mCamView2.databinding.AbusSceneItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.AbusZwaveSceneIfThanWhenBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityAbusCameraListBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityBackupRestoreBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityDateRangeSelectBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityHouseModeWithHotkeyBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityIngelecCameraListBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityLtesettingBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityS2DeviceAddingBindingImpl;
import com.cydenex.mCamView2.databinding.ActivitySortCameraListBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityUserDetailBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityUserManagementBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityZwaveResetBindingImpl;
import com.cydenex.mCamView2.databinding.AddIdPasswordPageBindingImpl;
import com.cydenex.mCamView2.databinding.AddIdPasswordPageGenBindingImpl;
import com.cydenex.mCamView2.databinding.AutoRebootFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.AutoWifiRebootFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.AvirExtenderPanelBindingImpl;
import com.cydenex.mCamView2.databinding.CalendarzNewBindingImpl;
import com.cydenex.mCamView2.databinding.CameraGroupDetailItemBindingImpl;
import com.cydenex.mCamView2.databinding.CameraGroupDetailItemForPciBindingImpl;
import com.cydenex.mCamView2.databinding.CameraListFragmentLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.CameraListItemBindingImpl;
import com.cydenex.mCamView2.databinding.CameraListItemForPciBindingImpl;
import com.cydenex.mCamView2.databinding.CameraListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.CameraListTabWaveBindingImpl;
import com.cydenex.mCamView2.databinding.CameraLivePageBindingImpl;
import com.cydenex.mCamView2.databinding.CheckboxItemLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.ConfigurationPillButtonItemBindingImpl;
import com.cydenex.mCamView2.databinding.ConfigurationSettingListBindingImpl;
import com.cydenex.mCamView2.databinding.ConfigurationSilderItemBindingImpl;
import com.cydenex.mCamView2.databinding.ConfioMainPageBindingImpl;
import com.cydenex.mCamView2.databinding.CustomCameraItemBindingImpl;
import com.cydenex.mCamView2.databinding.CustomCameraListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.DeviceBrandBindingImpl;
import com.cydenex.mCamView2.databinding.DeviceBrandModelSelectLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.DeviceDataTransLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.DeviceModelBindingImpl;
import com.cydenex.mCamView2.databinding.DialogCustomLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.DoorbellLocalPlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.DoorbellPlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.DoorbellPlaybackListBindingImpl;
import com.cydenex.mCamView2.databinding.DoorbellPlaybackListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.DropboxPlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.EventLogItemBindingImpl;
import com.cydenex.mCamView2.databinding.FanControllerLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.FermaxHdGatewayListBindingImpl;
import com.cydenex.mCamView2.databinding.FermaxHdGatewayListBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.FermaxMainActivityBindingImpl;
import com.cydenex.mCamView2.databinding.FermaxMainActivityBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.FragmentCameraGroupListBindingImpl;
import com.cydenex.mCamView2.databinding.FragmentCameraGroupListForPciBindingImpl;
import com.cydenex.mCamView2.databinding.FragmentS2AddingBindingImpl;
import com.cydenex.mCamView2.databinding.FragmentS2QrCodeBindingImpl;
import com.cydenex.mCamView2.databinding.FragmentTransInfoBindingImpl;
import com.cydenex.mCamView2.databinding.GatewayEventHistoryLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.GenHdMainPageBindingImpl;
import com.cydenex.mCamView2.databinding.GenHdMainPageBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.HotKeyMainBindingImpl;
import com.cydenex.mCamView2.databinding.HotkeyInitDialogBindingImpl;
import com.cydenex.mCamView2.databinding.HotkeyItemBindingImpl;
import com.cydenex.mCamView2.databinding.HotkeyListItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.HouseModeWithHotkeyFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.IdPasswordSettingsBindingImpl;
import com.cydenex.mCamView2.databinding.IncomingCallLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.IncomingCallLayoutBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.IncomingCallRingingBindingImpl;
import com.cydenex.mCamView2.databinding.IncomingCallRingingBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.IngelecCameraListItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.IngelecMainPageLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.IngelecMainPageLayoutBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.Layout1BindingImpl;
import com.cydenex.mCamView2.databinding.Layout2BindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionControlLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionFragmentLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionMotiondetectorLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionPartolTemperatureLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionVideoinfoLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveRoomItemLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveVideo2BindingImpl;
import com.cydenex.mCamView2.databinding.LiveVideoFragmentLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveVideoWidgetLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LocalPlaybackConvertMp4BindingImpl;
import com.cydenex.mCamView2.databinding.LocalPlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.LocalSearchViewBindingImpl;
import com.cydenex.mCamView2.databinding.MotionDetectorViewBindingImpl;
import com.cydenex.mCamView2.databinding.NewCameraListPageBindingImpl;
import com.cydenex.mCamView2.databinding.NewHomeControlInfoBindingImpl;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBindingImpl;
import com.cydenex.mCamView2.databinding.OtherSettingsAwsSettingBindingImpl;
import com.cydenex.mCamView2.databinding.OtherSettingsPrivacySettingBindingImpl;
import com.cydenex.mCamView2.databinding.OtherSettingsScheduleDailyBindingImpl;
import com.cydenex.mCamView2.databinding.PermissionLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.PopupDatePickerBindingImpl;
import com.cydenex.mCamView2.databinding.PushEventLogLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.PushRemotePlaybackBindingImpl;
import com.cydenex.mCamView2.databinding.RemotePlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.RoomScheduleDetailBindingImpl;
import com.cydenex.mCamView2.databinding.RoomSchedulePageViewBindingImpl;
import com.cydenex.mCamView2.databinding.RtmpSettingsLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.ScheduleSelectTimeLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.ScheduleTimeItemBindingImpl;
import com.cydenex.mCamView2.databinding.SdCardInfoViewBindingImpl;
import com.cydenex.mCamView2.databinding.SeleteForePlaybackFunctionBindingImpl;
import com.cydenex.mCamView2.databinding.SignalStrengthMeshBindingImpl;
import com.cydenex.mCamView2.databinding.SortCameraListItemBindingImpl;
import com.cydenex.mCamView2.databinding.UserManagementItemBindingImpl;
import com.cydenex.mCamView2.databinding.UsercodeSerchItemBindingImpl;
import com.cydenex.mCamView2.databinding.ZmoteAirSceneDialogBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveAssociationItemLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveAssociationLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveFrequencyPageBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewGroupItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewRoomItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewRoomViewBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewSceneItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewSceneViewBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveRoomSettingsViewBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveRoomSettingsViewFunctionBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveRoomSettingsViewOldBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method overrides a DataBinderMapper method. Instances hold no fields of their own,
 * and every lookup goes through static tables, so any two instances answer every call identically.
 * Creating a mapper therefore costs only the object itself, plus a one-time class initialization
 * that fills INTERNAL_LAYOUT_ID_LOOKUP.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats any value not above 0 as an unknown layout. A real layout given id 0
   * could not be told apart from a miss and would never be bound.
   */
  private static final int LAYOUT_ABUSCAMERALISTITEM = 1;

  /**
   * Ids rise by one in the same order as the static block and the switch cases. The numeric value,
   * not the name, decides which switch method handles a layout: here 2 gives (2 - 1) / 50 = 0, so
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ABUSDIRECTIONPAGE1 = 2;

  private static final int LAYOUT_ABUSDIRECTIONPAGE2 = 3;

  private static final int LAYOUT_ABUSDIRECTIONPAGE3 = 4;

  private static final int LAYOUT_ABUSDIRECTIONPAGE4 = 5;

  private static final int LAYOUT_ABUSDIRECTIONPAGE5 = 6;

  private static final int LAYOUT_ABUSDIRECTIONPAGE6 = 7;

  private static final int LAYOUT_ABUSHOMEPAGELAYOUT = 8;

  private static final int LAYOUT_ABUSOTHERADMINSELECT = 9;

  private static final int LAYOUT_ABUSOTHERNETWORKSELECT = 10;

  private static final int LAYOUT_ABUSSCENEIFTHANWHEN = 11;

  private static final int LAYOUT_ABUSSCENEITEMUI = 12;

  private static final int LAYOUT_ABUSZWAVESCENEIFTHANWHEN = 13;

  /**
   * Id 14 gives 13 / 50 = 0 in integer division, so it also lands in internalGetViewDataBinding0.
   * Every id up to 50 shares that method, whatever its name.
   */
  private static final int LAYOUT_ACTIVITYABUSCAMERALIST = 14;

  private static final int LAYOUT_ACTIVITYBACKUPRESTORE = 15;

  private static final int LAYOUT_ACTIVITYDATERANGESELECT = 16;

  private static final int LAYOUT_ACTIVITYHOUSEMODEWITHHOTKEY = 17;

  private static final int LAYOUT_ACTIVITYINGELECCAMERALIST = 18;

  private static final int LAYOUT_ACTIVITYLTESETTING = 19;

  private static final int LAYOUT_ACTIVITYS2DEVICEADDING = 20;

  private static final int LAYOUT_ACTIVITYSORTCAMERALIST = 21;

  private static final int LAYOUT_ACTIVITYUSERDETAIL = 22;

  private static final int LAYOUT_ACTIVITYUSERMANAGEMENT = 23;

  private static final int LAYOUT_ACTIVITYZWAVERESET = 24;

  /**
   * Ids 25 and 26 belong to two layouts whose names differ only by a trailing word. Their tags
   * differ the same way, and since the switch compares whole strings, neither tag can satisfy the
   * other's case.
   */
  private static final int LAYOUT_ADDIDPASSWORDPAGE = 25;

  private static final int LAYOUT_ADDIDPASSWORDPAGEGEN = 26;

  private static final int LAYOUT_AUTOREBOOTFRAGMENT = 27;

  private static final int LAYOUT_AUTOWIFIREBOOTFRAGMENT = 28;

  private static final int LAYOUT_AVIREXTENDERPANEL = 29;

  private static final int LAYOUT_CALENDARZNEW = 30;

  private static final int LAYOUT_CAMERAGROUPDETAILITEM = 31;

  private static final int LAYOUT_CAMERAGROUPDETAILITEMFORPCI = 32;

  private static final int LAYOUT_CAMERALISTFRAGMENTLAYOUT = 33;

  private static final int LAYOUT_CAMERALISTITEM = 34;

  private static final int LAYOUT_CAMERALISTITEMFORPCI = 35;

  private static final int LAYOUT_CAMERALISTLAYOUT = 36;

  private static final int LAYOUT_CAMERALISTTABWAVE = 37;

  private static final int LAYOUT_CAMERALIVEPAGE = 38;

  private static final int LAYOUT_CHECKBOXITEMLAYOUT = 39;

  private static final int LAYOUT_CONFIGURATIONPILLBUTTONITEM = 40;

  private static final int LAYOUT_CONFIGURATIONSETTINGLIST = 41;

  private static final int LAYOUT_CONFIGURATIONSILDERITEM = 42;

  private static final int LAYOUT_CONFIOMAINPAGE = 43;

  private static final int LAYOUT_CUSTOMCAMERAITEM = 44;

  private static final int LAYOUT_CUSTOMCAMERALISTLAYOUT = 45;

  private static final int LAYOUT_DEVICEBRAND = 46;

  private static final int LAYOUT_DEVICEBRANDMODELSELECTLAYOUT = 47;

  private static final int LAYOUT_DEVICEDATATRANSLAYOUT = 48;

  private static final int LAYOUT_DEVICEMODEL = 49;

  /**
   * 50 is the last id of the first block, because (50 - 1) / 50 = 0. If a constant were inserted
   * earlier in this list without moving the last case of internalGetViewDataBinding0 into the next
   * method, that layout would be routed to a switch with no case for it and getDataBinder would
   * return null.
   */
  private static final int LAYOUT_DIALOGCUSTOMLAYOUT = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, which routes to internalGetViewDataBinding1.
   * Every id from 51 through 100 must have its case in that method, and no other.
   */
  private static final int LAYOUT_DOORBELLLOCALPLAYBACKFRAGMENT = 51;

  private static final int LAYOUT_DOORBELLPLAYBACKFRAGMENT = 52;

  private static final int LAYOUT_DOORBELLPLAYBACKLIST = 53;

  private static final int LAYOUT_DOORBELLPLAYBACKLISTLAYOUT = 54;

  private static final int LAYOUT_DROPBOXPLAYBACKFRAGMENT = 55;

  private static final int LAYOUT_EVENTLOGITEM = 56;

  private static final int LAYOUT_FANCONTROLLERLAYOUT = 57;

  /**
   * First of six ids whose case accepts two tags, the default-folder tag and the sw600dp tag, and
   * builds a different binding class for each. InnerLayoutIdLookup therefore holds two string keys
   * for this single layout.
   */
  private static final int LAYOUT_FERMAXHDGATEWAYLIST = 58;

  /**
   * Id 59 is the second layout with an sw600dp variant. Like id 58, both of its tags resolve to
   * the same R.layout id, and only the tag decides which of its two binding classes is built.
   */
  private static final int LAYOUT_FERMAXMAINACTIVITY = 59;

  private static final int LAYOUT_FRAGMENTCAMERAGROUPLIST = 60;

  private static final int LAYOUT_FRAGMENTCAMERAGROUPLISTFORPCI = 61;

  private static final int LAYOUT_FRAGMENTS2ADDING = 62;

  private static final int LAYOUT_FRAGMENTS2QRCODE = 63;

  private static final int LAYOUT_FRAGMENTTRANSINFO = 64;

  private static final int LAYOUT_GATEWAYEVENTHISTORYLAYOUT = 65;

  /**
   * Id 66 has an sw600dp variant as well. In its case the default tag is tested before the sw600dp
   * tag, the reverse of ids 58 and 59, but the two tests are exact and cannot both match, so the
   * order has no effect.
   */
  private static final int LAYOUT_GENHDMAINPAGE = 66;

  private static final int LAYOUT_HOTKEYMAIN = 67;

  private static final int LAYOUT_HOTKEYINITDIALOG = 68;

  private static final int LAYOUT_HOTKEYITEM = 69;

  private static final int LAYOUT_HOTKEYLISTITEMUI = 70;

  private static final int LAYOUT_HOUSEMODEWITHHOTKEYFRAGMENT = 71;

  private static final int LAYOUT_IDPASSWORDSETTINGS = 72;

  /**
   * Ids 73 and 74 are two more layouts with sw600dp variants. Both fall in block 1, because 72 /
   * 50 and 73 / 50 are both 1.
   */
  private static final int LAYOUT_INCOMINGCALLLAYOUT = 73;

  private static final int LAYOUT_INCOMINGCALLRINGING = 74;

  private static final int LAYOUT_INGELECCAMERALISTITEMUI = 75;

  /**
   * Id 76 is the last of the six layouts with two binding classes. All six ids, 58, 59, 66, 73, 74
   * and 76, lie between 51 and 100, so only internalGetViewDataBinding1 ever has to choose between
   * two classes.
   */
  private static final int LAYOUT_INGELECMAINPAGELAYOUT = 76;

  /**
   * layout1 and layout2 take ids 77 and 78. Both land in block 1, since 76 / 50 and 77 / 50 are 1.
   */
  private static final int LAYOUT_LAYOUT1 = 77;

  private static final int LAYOUT_LAYOUT2 = 78;

  private static final int LAYOUT_LIVEFUNCTIONCONTROLLAYOUT = 79;

  private static final int LAYOUT_LIVEFUNCTIONFRAGMENTLAYOUT = 80;

  private static final int LAYOUT_LIVEFUNCTIONMOTIONDETECTORLAYOUT = 81;

  private static final int LAYOUT_LIVEFUNCTIONPARTOLTEMPERATURELAYOUT = 82;

  private static final int LAYOUT_LIVEFUNCTIONVIDEOINFOLAYOUT = 83;

  private static final int LAYOUT_LIVEROOMITEMLAYOUT = 84;

  private static final int LAYOUT_LIVEVIDEO2 = 85;

  private static final int LAYOUT_LIVEVIDEOFRAGMENTLAYOUT = 86;

  private static final int LAYOUT_LIVEVIDEOWIDGETLAYOUT = 87;

  private static final int LAYOUT_LOCALPLAYBACKCONVERTMP4 = 88;

  private static final int LAYOUT_LOCALPLAYBACKFRAGMENT = 89;

  private static final int LAYOUT_LOCALSEARCHVIEW = 90;

  private static final int LAYOUT_MOTIONDETECTORVIEW = 91;

  private static final int LAYOUT_NEWCAMERALISTPAGE = 92;

  private static final int LAYOUT_NEWHOMECONTROLINFO = 93;

  private static final int LAYOUT_NEWHOMEMAINPAGEZWAVE = 94;

  private static final int LAYOUT_OTHERSETTINGSAWSSETTING = 95;

  private static final int LAYOUT_OTHERSETTINGSPRIVACYSETTING = 96;

  private static final int LAYOUT_OTHERSETTINGSSCHEDULEDAILY = 97;

  private static final int LAYOUT_PERMISSIONLAYOUT = 98;

  private static final int LAYOUT_POPUPDATEPICKER = 99;

  /**
   * 100 is the last id of the middle block, because 99 / 50 = 1. Subtracting 1 before dividing is
   * what keeps it out of the third block.
   */
  private static final int LAYOUT_PUSHEVENTLOGLAYOUT = 100;

  /**
   * 101 starts the last block: 100 / 50 = 2, which routes to internalGetViewDataBinding2. That
   * method covers ids 101 through 128.
   */
  private static final int LAYOUT_PUSHREMOTEPLAYBACK = 101;

  private static final int LAYOUT_REMOTEPLAYBACKFRAGMENT = 102;

  private static final int LAYOUT_REMOTEPLAYBACKLISTLAYOUT = 103;

  private static final int LAYOUT_ROOMSCHEDULEDETAIL = 104;

  private static final int LAYOUT_ROOMSCHEDULEPAGEVIEW = 105;

  private static final int LAYOUT_RTMPSETTINGSLAYOUT = 106;

  private static final int LAYOUT_SCHEDULESELECTTIMELAYOUT = 107;

  private static final int LAYOUT_SCHEDULETIMEITEM = 108;

  private static final int LAYOUT_SDCARDINFOVIEW = 109;

  private static final int LAYOUT_SELETEFOREPLAYBACKFUNCTION = 110;

  private static final int LAYOUT_SIGNALSTRENGTHMESH = 111;

  private static final int LAYOUT_SORTCAMERALISTITEM = 112;

  private static final int LAYOUT_USERMANAGEMENTITEM = 113;

  private static final int LAYOUT_USERCODESERCHITEM = 114;

  private static final int LAYOUT_ZMOTEAIRSCENEDIALOG = 115;

  private static final int LAYOUT_ZWAVEASSOCIATIONITEMLAYOUT = 116;

  private static final int LAYOUT_ZWAVEASSOCIATIONLAYOUT = 117;

  private static final int LAYOUT_ZWAVEFREQUENCYPAGE = 118;

  private static final int LAYOUT_ZWAVENEWGROUPITEMUI = 119;

  private static final int LAYOUT_ZWAVENEWINFOITEMUI = 120;

  private static final int LAYOUT_ZWAVENEWINFOVIEW = 121;

  private static final int LAYOUT_ZWAVENEWROOMITEMUI = 122;

  private static final int LAYOUT_ZWAVENEWROOMVIEW = 123;

  private static final int LAYOUT_ZWAVENEWSCENEITEMUI = 124;

  private static final int LAYOUT_ZWAVENEWSCENEVIEW = 125;

  private static final int LAYOUT_ZWAVEROOMSETTINGSVIEW = 126;

  private static final int LAYOUT_ZWAVEROOMSETTINGSVIEWFUNCTION = 127;

  /**
   * 128 is the highest internal id and equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP;
   * (128 - 1) / 50 = 2. An id of 151 or more would give a quotient of 3. getDataBinder has no case
   * for 3, so such a layout would silently get null.
   */
  private static final int LAYOUT_ZWAVEROOMSETTINGSVIEWOLD = 128;

  /**
   * Keys are R.layout resource ids; values are the dense internal ids above. The capacity of 128
   * matches the number of puts in the static block. A layout absent from this table reads as 0 in
   * getDataBinder, which then returns null for it, even if a binding class exists.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(128);

  static {
    // Runs once, when the class is initialized, before any lookup can happen. SparseIntArray keeps
    // its keys sorted and finds them by binary search, so the order of these puts does not affect
    // lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_camera_list_item, LAYOUT_ABUSCAMERALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page1, LAYOUT_ABUSDIRECTIONPAGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page2, LAYOUT_ABUSDIRECTIONPAGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page3, LAYOUT_ABUSDIRECTIONPAGE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page4, LAYOUT_ABUSDIRECTIONPAGE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page5, LAYOUT_ABUSDIRECTIONPAGE5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page6, LAYOUT_ABUSDIRECTIONPAGE6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_home_page_layout, LAYOUT_ABUSHOMEPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_other_admin_select, LAYOUT_ABUSOTHERADMINSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_other_network_select, LAYOUT_ABUSOTHERNETWORKSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_scene_if_than_when, LAYOUT_ABUSSCENEIFTHANWHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_scene_item_ui, LAYOUT_ABUSSCENEITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_zwave_scene_if_than_when, LAYOUT_ABUSZWAVESCENEIFTHANWHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_abus_camera_list, LAYOUT_ACTIVITYABUSCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_backup_restore, LAYOUT_ACTIVITYBACKUPRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_date_range_select, LAYOUT_ACTIVITYDATERANGESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_house_mode_with_hotkey, LAYOUT_ACTIVITYHOUSEMODEWITHHOTKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ingelec_camera_list, LAYOUT_ACTIVITYINGELECCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ltesetting, LAYOUT_ACTIVITYLTESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_s2_device_adding, LAYOUT_ACTIVITYS2DEVICEADDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sort_camera_list, LAYOUT_ACTIVITYSORTCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_detail, LAYOUT_ACTIVITYUSERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_management, LAYOUT_ACTIVITYUSERMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zwave_reset, LAYOUT_ACTIVITYZWAVERESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_id_password_page, LAYOUT_ADDIDPASSWORDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_id_password_page_gen, LAYOUT_ADDIDPASSWORDPAGEGEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_reboot_fragment, LAYOUT_AUTOREBOOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_wifi_reboot_fragment, LAYOUT_AUTOWIFIREBOOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avir_extender_panel, LAYOUT_AVIREXTENDERPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendarz_new, LAYOUT_CALENDARZNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_group_detail_item, LAYOUT_CAMERAGROUPDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_group_detail_item_for_pci, LAYOUT_CAMERAGROUPDETAILITEMFORPCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list_fragment_layout, LAYOUT_CAMERALISTFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list_item, LAYOUT_CAMERALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list_item_for_pci, LAYOUT_CAMERALISTITEMFORPCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list_layout, LAYOUT_CAMERALISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list_tab_wave, LAYOUT_CAMERALISTTABWAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_live_page, LAYOUT_CAMERALIVEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkbox_item_layout, LAYOUT_CHECKBOXITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_pill_button_item, LAYOUT_CONFIGURATIONPILLBUTTONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_setting_list, LAYOUT_CONFIGURATIONSETTINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_silder_item, LAYOUT_CONFIGURATIONSILDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confio_main_page, LAYOUT_CONFIOMAINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_camera_item, LAYOUT_CUSTOMCAMERAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_camera_list_layout, LAYOUT_CUSTOMCAMERALISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_brand, LAYOUT_DEVICEBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_brand_model_select_layout, LAYOUT_DEVICEBRANDMODELSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_data_trans_layout, LAYOUT_DEVICEDATATRANSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_model, LAYOUT_DEVICEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_layout, LAYOUT_DIALOGCUSTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_local_playback_fragment, LAYOUT_DOORBELLLOCALPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_playback_fragment, LAYOUT_DOORBELLPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_playback_list, LAYOUT_DOORBELLPLAYBACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_playback_list_layout, LAYOUT_DOORBELLPLAYBACKLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dropbox_playback_fragment, LAYOUT_DROPBOXPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_log_item, LAYOUT_EVENTLOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fan_controller_layout, LAYOUT_FANCONTROLLERLAYOUT);
    // Only the plain R.layout id is stored here, shared by the default and sw600dp files of this
    // layout. The choice between their two bindings is made later, from the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fermax_hd_gateway_list, LAYOUT_FERMAXHDGATEWAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fermax_main_activity, LAYOUT_FERMAXMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_group_list, LAYOUT_FRAGMENTCAMERAGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_group_list_for_pci, LAYOUT_FRAGMENTCAMERAGROUPLISTFORPCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_s2_adding, LAYOUT_FRAGMENTS2ADDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_s2_qr_code, LAYOUT_FRAGMENTS2QRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trans_info, LAYOUT_FRAGMENTTRANSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gateway_event_history_layout, LAYOUT_GATEWAYEVENTHISTORYLAYOUT);
    // Here too a single R.layout key covers both the default and sw600dp files. The internal id 66
    // alone cannot tell them apart; only the tag check in internalGetViewDataBinding1 does.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gen_hd_main_page, LAYOUT_GENHDMAINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_key_main, LAYOUT_HOTKEYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotkey_init_dialog, LAYOUT_HOTKEYINITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotkey_item, LAYOUT_HOTKEYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotkey_list_item_ui, LAYOUT_HOTKEYLISTITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_mode_with_hotkey_fragment, LAYOUT_HOUSEMODEWITHHOTKEYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.id_password_settings, LAYOUT_IDPASSWORDSETTINGS);
    // Ids 73 and 74 each stand for one resource name with two folder variants. Each gets one put
    // here but two keys in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incoming_call_layout, LAYOUT_INCOMINGCALLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incoming_call_ringing, LAYOUT_INCOMINGCALLRINGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ingelec_camera_list_item_ui, LAYOUT_INGELECCAMERALISTITEMUI);
    // Last of the six layouts with an sw600dp variant to be registered. It needs nothing extra in
    // this table compared with a single-variant layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ingelec_main_page_layout, LAYOUT_INGELECMAINPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout1, LAYOUT_LAYOUT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout2, LAYOUT_LAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_control_layout, LAYOUT_LIVEFUNCTIONCONTROLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_fragment_layout, LAYOUT_LIVEFUNCTIONFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_motiondetector_layout, LAYOUT_LIVEFUNCTIONMOTIONDETECTORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_partol_temperature_layout, LAYOUT_LIVEFUNCTIONPARTOLTEMPERATURELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_videoinfo_layout, LAYOUT_LIVEFUNCTIONVIDEOINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_room_item_layout, LAYOUT_LIVEROOMITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_video2, LAYOUT_LIVEVIDEO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_video_fragment_layout, LAYOUT_LIVEVIDEOFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_video_widget_layout, LAYOUT_LIVEVIDEOWIDGETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_playback_convert_mp4, LAYOUT_LOCALPLAYBACKCONVERTMP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_playback_fragment, LAYOUT_LOCALPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_search_view, LAYOUT_LOCALSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.motion_detector_view, LAYOUT_MOTIONDETECTORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_camera_list_page, LAYOUT_NEWCAMERALISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_home_control_info, LAYOUT_NEWHOMECONTROLINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_home_main_page_zwave, LAYOUT_NEWHOMEMAINPAGEZWAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_settings_aws_setting, LAYOUT_OTHERSETTINGSAWSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_settings_privacy_setting, LAYOUT_OTHERSETTINGSPRIVACYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_settings_schedule_daily, LAYOUT_OTHERSETTINGSSCHEDULEDAILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_layout, LAYOUT_PERMISSIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_date_picker, LAYOUT_POPUPDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_event_log_layout, LAYOUT_PUSHEVENTLOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_remote_playback, LAYOUT_PUSHREMOTEPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_playback_fragment, LAYOUT_REMOTEPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_playback_list_layout, LAYOUT_REMOTEPLAYBACKLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_schedule_detail, LAYOUT_ROOMSCHEDULEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_schedule_page_view, LAYOUT_ROOMSCHEDULEPAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rtmp_settings_layout, LAYOUT_RTMPSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_select_time_layout, LAYOUT_SCHEDULESELECTTIMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_time_item, LAYOUT_SCHEDULETIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sd_card_info_view, LAYOUT_SDCARDINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selete_fore_playback_function, LAYOUT_SELETEFOREPLAYBACKFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signal_strength_mesh, LAYOUT_SIGNALSTRENGTHMESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sort_camera_list_item, LAYOUT_SORTCAMERALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_management_item, LAYOUT_USERMANAGEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercode_serch_item, LAYOUT_USERCODESERCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zmote_air_scene_dialog, LAYOUT_ZMOTEAIRSCENEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_association_item_layout, LAYOUT_ZWAVEASSOCIATIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_association_layout, LAYOUT_ZWAVEASSOCIATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_frequency_page, LAYOUT_ZWAVEFREQUENCYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_group_item_ui, LAYOUT_ZWAVENEWGROUPITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_info_item_ui, LAYOUT_ZWAVENEWINFOITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_info_view, LAYOUT_ZWAVENEWINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_room_item_ui, LAYOUT_ZWAVENEWROOMITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_room_view, LAYOUT_ZWAVENEWROOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_scene_item_ui, LAYOUT_ZWAVENEWSCENEITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_scene_view, LAYOUT_ZWAVENEWSCENEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_room_settings_view, LAYOUT_ZWAVEROOMSETTINGSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_room_settings_view_function, LAYOUT_ZWAVEROOMSETTINGSVIEWFUNCTION);
    // This is the last of 128 puts. The count must match the highest constant: an internal id with
    // no R.layout key here can never be produced by the lookup, so its switch case could never
    // run.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_room_settings_view_old, LAYOUT_ZWAVEROOMSETTINGSVIEWOLD);
  }

  /**
   * Handles internal ids 1 through 50, the ones getDataBinder sends here when (id - 1) / 50 is 0.
   * Each case compares the tag with the single string expected for its layout and builds that
   * layout's binding from the component and the root view. Any other tag ends in
   * IllegalArgumentException carrying the received tag. An id with no case here falls out of the
   * switch and returns null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The cases must cover exactly ids 1 to 50. Moving a layout to another block means moving its
    // case along with its constant's range.
    switch(internalId) {
      case  LAYOUT_ABUSCAMERALISTITEM: {
        // The literal sits on the left of equals, so the tag is compared without a cast.
        // getDataBinder has already rejected a null tag, and a tag that is not a String simply
        // compares false and reaches the throw below.
        if ("layout/abus_camera_list_item_0".equals(tag)) {
          // component and view pass unchanged to the binding constructor. This method checks
          // neither of them beyond the tag.
          return new AbusCameraListItemBindingImpl(component, view);
        }
        // The message names the expected layout and appends the received tag by string
        // concatenation, which uses the tag's toString. For example, an Integer tag of 5 produces
        // "Received: 5".
        throw new IllegalArgumentException("The tag for abus_camera_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE1: {
        if ("layout/abus_direction_page1_0".equals(tag)) {
          return new AbusDirectionPage1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE2: {
        if ("layout/abus_direction_page2_0".equals(tag)) {
          return new AbusDirectionPage2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE3: {
        if ("layout/abus_direction_page3_0".equals(tag)) {
          return new AbusDirectionPage3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE4: {
        if ("layout/abus_direction_page4_0".equals(tag)) {
          return new AbusDirectionPage4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE5: {
        if ("layout/abus_direction_page5_0".equals(tag)) {
          return new AbusDirectionPage5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page5 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE6: {
        if ("layout/abus_direction_page6_0".equals(tag)) {
          return new AbusDirectionPage6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page6 is invalid. Received: " + tag);
      }
      // Each case ties three things together: its constant label, its tag literal and its binding
      // class. If they named different layouts, a view would be bound by the wrong class and no
      // error would be raised here.
      case  LAYOUT_ABUSHOMEPAGELAYOUT: {
        if ("layout/abus_home_page_layout_0".equals(tag)) {
          return new AbusHomePageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_home_page_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSOTHERADMINSELECT: {
        if ("layout/abus_other_admin_select_0".equals(tag)) {
          return new AbusOtherAdminSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_other_admin_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSOTHERNETWORKSELECT: {
        if ("layout/abus_other_network_select_0".equals(tag)) {
          return new AbusOtherNetworkSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_other_network_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSSCENEIFTHANWHEN: {
        if ("layout/abus_scene_if_than_when_0".equals(tag)) {
          return new AbusSceneIfThanWhenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_scene_if_than_when is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSSCENEITEMUI: {
        if ("layout/abus_scene_item_ui_0".equals(tag)) {
          return new AbusSceneItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_scene_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSZWAVESCENEIFTHANWHEN: {
        if ("layout/abus_zwave_scene_if_than_when_0".equals(tag)) {
          return new AbusZwaveSceneIfThanWhenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_zwave_scene_if_than_when is invalid. Received: " + tag);
      }
      // Layout names beginning with activity_ follow the same single-tag rule as every other case
      // in this method. Nothing in the mapper treats them differently.
      case  LAYOUT_ACTIVITYABUSCAMERALIST: {
        if ("layout/activity_abus_camera_list_0".equals(tag)) {
          return new ActivityAbusCameraListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_abus_camera_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBACKUPRESTORE: {
        if ("layout/activity_backup_restore_0".equals(tag)) {
          return new ActivityBackupRestoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_backup_restore is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDATERANGESELECT: {
        if ("layout/activity_date_range_select_0".equals(tag)) {
          return new ActivityDateRangeSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_date_range_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOUSEMODEWITHHOTKEY: {
        if ("layout/activity_house_mode_with_hotkey_0".equals(tag)) {
          return new ActivityHouseModeWithHotkeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_house_mode_with_hotkey is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINGELECCAMERALIST: {
        if ("layout/activity_ingelec_camera_list_0".equals(tag)) {
          return new ActivityIngelecCameraListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ingelec_camera_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLTESETTING: {
        if ("layout/activity_ltesetting_0".equals(tag)) {
          return new ActivityLtesettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ltesetting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYS2DEVICEADDING: {
        if ("layout/activity_s2_device_adding_0".equals(tag)) {
          return new ActivityS2DeviceAddingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_s2_device_adding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSORTCAMERALIST: {
        if ("layout/activity_sort_camera_list_0".equals(tag)) {
          return new ActivitySortCameraListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sort_camera_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERDETAIL: {
        if ("layout/activity_user_detail_0".equals(tag)) {
          return new ActivityUserDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERMANAGEMENT: {
        if ("layout/activity_user_management_0".equals(tag)) {
          return new ActivityUserManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_management is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYZWAVERESET: {
        if ("layout/activity_zwave_reset_0".equals(tag)) {
          return new ActivityZwaveResetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zwave_reset is invalid. Received: " + tag);
      }
      // The tag for id 26 adds a trailing word to this one. Because equals compares the full
      // string, that longer tag cannot match here; it would throw if it ever reached this case.
      case  LAYOUT_ADDIDPASSWORDPAGE: {
        if ("layout/add_id_password_page_0".equals(tag)) {
          return new AddIdPasswordPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_id_password_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDIDPASSWORDPAGEGEN: {
        if ("layout/add_id_password_page_gen_0".equals(tag)) {
          return new AddIdPasswordPageGenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_id_password_page_gen is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTOREBOOTFRAGMENT: {
        if ("layout/auto_reboot_fragment_0".equals(tag)) {
          return new AutoRebootFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auto_reboot_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTOWIFIREBOOTFRAGMENT: {
        if ("layout/auto_wifi_reboot_fragment_0".equals(tag)) {
          return new AutoWifiRebootFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auto_wifi_reboot_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AVIREXTENDERPANEL: {
        if ("layout/avir_extender_panel_0".equals(tag)) {
          return new AvirExtenderPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for avir_extender_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDARZNEW: {
        if ("layout/calendarz_new_0".equals(tag)) {
          return new CalendarzNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendarz_new is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERAGROUPDETAILITEM: {
        if ("layout/camera_group_detail_item_0".equals(tag)) {
          return new CameraGroupDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_group_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERAGROUPDETAILITEMFORPCI: {
        if ("layout/camera_group_detail_item_for_pci_0".equals(tag)) {
          return new CameraGroupDetailItemForPciBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_group_detail_item_for_pci is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALISTFRAGMENTLAYOUT: {
        if ("layout/camera_list_fragment_layout_0".equals(tag)) {
          return new CameraListFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_list_fragment_layout is invalid. Received: " + tag);
      }
      // Ids 34 and 35 share the prefix camera_list_item. An exact match keeps each tag tied to its
      // own binding class.
      case  LAYOUT_CAMERALISTITEM: {
        if ("layout/camera_list_item_0".equals(tag)) {
          return new CameraListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_list_item is invalid. Received: " + tag);
      }
      // A tag ending in _for_pci_0 is accepted only here, never by case 34, even though it begins
      // with case 34's name.
      case  LAYOUT_CAMERALISTITEMFORPCI: {
        if ("layout/camera_list_item_for_pci_0".equals(tag)) {
          return new CameraListItemForPciBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_list_item_for_pci is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALISTLAYOUT: {
        if ("layout/camera_list_layout_0".equals(tag)) {
          return new CameraListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALISTTABWAVE: {
        if ("layout/camera_list_tab_wave_0".equals(tag)) {
          return new CameraListTabWaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_list_tab_wave is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALIVEPAGE: {
        if ("layout/camera_live_page_0".equals(tag)) {
          return new CameraLivePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_live_page is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKBOXITEMLAYOUT: {
        if ("layout/checkbox_item_layout_0".equals(tag)) {
          return new CheckboxItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkbox_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONPILLBUTTONITEM: {
        if ("layout/configuration_pill_button_item_0".equals(tag)) {
          return new ConfigurationPillButtonItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_pill_button_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONSETTINGLIST: {
        if ("layout/configuration_setting_list_0".equals(tag)) {
          return new ConfigurationSettingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_setting_list is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONSILDERITEM: {
        if ("layout/configuration_silder_item_0".equals(tag)) {
          return new ConfigurationSilderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_silder_item is invalid. Received: " + tag);
      }
      // Ids 40 to 43 are four layouts with neighboring names. Each has exactly one accepted tag
      // and one binding class.
      case  LAYOUT_CONFIOMAINPAGE: {
        if ("layout/confio_main_page_0".equals(tag)) {
          return new ConfioMainPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for confio_main_page is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMCAMERAITEM: {
        if ("layout/custom_camera_item_0".equals(tag)) {
          return new CustomCameraItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_camera_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMCAMERALISTLAYOUT: {
        if ("layout/custom_camera_list_layout_0".equals(tag)) {
          return new CustomCameraListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_camera_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEBRAND: {
        if ("layout/device_brand_0".equals(tag)) {
          return new DeviceBrandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_brand is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEBRANDMODELSELECTLAYOUT: {
        if ("layout/device_brand_model_select_layout_0".equals(tag)) {
          return new DeviceBrandModelSelectLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_brand_model_select_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEDATATRANSLAYOUT: {
        if ("layout/device_data_trans_layout_0".equals(tag)) {
          return new DeviceDataTransLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_data_trans_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEMODEL: {
        if ("layout/device_model_0".equals(tag)) {
          return new DeviceModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_model is invalid. Received: " + tag);
      }
      // Id 50 is the last case in this method. The next id, 51, is handled by
      // internalGetViewDataBinding1.
      case  LAYOUT_DIALOGCUSTOMLAYOUT: {
        if ("layout/dialog_custom_layout_0".equals(tag)) {
          return new DialogCustomLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_layout is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case above, for example an id above 50 passed here
    // directly. getDataBinder hands this null straight on to its caller.
    return null;
  }

  /**
   * Handles internal ids 51 through 100. It holds all six layouts that have an sw600dp variant;
   * for those, one case can return either of two binding classes depending on which tag the root
   * view carries. Every other case here accepts exactly one tag, as in
   * internalGetViewDataBinding0.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The cases run from 51 to 100 with no gaps, matching the block that getDataBinder computes as
    // (id - 1) / 50 = 1.
    switch(internalId) {
      case  LAYOUT_DOORBELLLOCALPLAYBACKFRAGMENT: {
        if ("layout/doorbell_local_playback_fragment_0".equals(tag)) {
          return new DoorbellLocalPlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doorbell_local_playback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DOORBELLPLAYBACKFRAGMENT: {
        if ("layout/doorbell_playback_fragment_0".equals(tag)) {
          return new DoorbellPlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doorbell_playback_fragment is invalid. Received: " + tag);
      }
      // Ids 53 and 54 differ only by a trailing _layout. The exact tag comparison keeps a view of
      // one from being bound by the other's class.
      case  LAYOUT_DOORBELLPLAYBACKLIST: {
        if ("layout/doorbell_playback_list_0".equals(tag)) {
          return new DoorbellPlaybackListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doorbell_playback_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DOORBELLPLAYBACKLISTLAYOUT: {
        if ("layout/doorbell_playback_list_layout_0".equals(tag)) {
          return new DoorbellPlaybackListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doorbell_playback_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DROPBOXPLAYBACKFRAGMENT: {
        if ("layout/dropbox_playback_fragment_0".equals(tag)) {
          return new DropboxPlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dropbox_playback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTLOGITEM: {
        if ("layout/event_log_item_0".equals(tag)) {
          return new EventLogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_log_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FANCONTROLLERLAYOUT: {
        if ("layout/fan_controller_layout_0".equals(tag)) {
          return new FanControllerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fan_controller_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FERMAXHDGATEWAYLIST: {
        // A view carrying the sw600dp-prefixed tag gets the Sw600dp binding class. The prefix
        // separates the sw600dp-qualified resource folder from the default one, so the same
        // R.layout id can need either class.
        if ("layout-sw600dp/fermax_hd_gateway_list_0".equals(tag)) {
          return new FermaxHdGatewayListBindingSw600dpImpl(component, view);
        }
        // This is the default-folder tag for the same layout. Reaching it means the sw600dp test
        // above already failed.
        if ("layout/fermax_hd_gateway_list_0".equals(tag)) {
          return new FermaxHdGatewayListBindingImpl(component, view);
        }
        // Thrown only when the tag matches neither folder form, such as a tag naming a different
        // layout.
        throw new IllegalArgumentException("The tag for fermax_hd_gateway_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FERMAXMAINACTIVITY: {
        // Same two-way choice as id 58. The tag decides the class, even though getLayoutId returns
        // the same R.layout id for both tags.
        if ("layout-sw600dp/fermax_main_activity_0".equals(tag)) {
          return new FermaxMainActivityBindingSw600dpImpl(component, view);
        }
        if ("layout/fermax_main_activity_0".equals(tag)) {
          return new FermaxMainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fermax_main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAGROUPLIST: {
        if ("layout/fragment_camera_group_list_0".equals(tag)) {
          return new FragmentCameraGroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_group_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAGROUPLISTFORPCI: {
        if ("layout/fragment_camera_group_list_for_pci_0".equals(tag)) {
          return new FragmentCameraGroupListForPciBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_group_list_for_pci is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTS2ADDING: {
        if ("layout/fragment_s2_adding_0".equals(tag)) {
          return new FragmentS2AddingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_s2_adding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTS2QRCODE: {
        if ("layout/fragment_s2_qr_code_0".equals(tag)) {
          return new FragmentS2QrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_s2_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRANSINFO: {
        if ("layout/fragment_trans_info_0".equals(tag)) {
          return new FragmentTransInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trans_info is invalid. Received: " + tag);
      }
      case  LAYOUT_GATEWAYEVENTHISTORYLAYOUT: {
        if ("layout/gateway_event_history_layout_0".equals(tag)) {
          return new GatewayEventHistoryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gateway_event_history_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_GENHDMAINPAGE: {
        // In this case the default tag is tested first. Since a tag can equal at most one of the
        // two strings, the result is the same whichever test comes first.
        if ("layout/gen_hd_main_page_0".equals(tag)) {
          return new GenHdMainPageBindingImpl(component, view);
        }
        // The sw600dp tag yields GenHdMainPageBindingSw600dpImpl. Both classes receive identical
        // component and view arguments.
        if ("layout-sw600dp/gen_hd_main_page_0".equals(tag)) {
          return new GenHdMainPageBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gen_hd_main_page is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTKEYMAIN: {
        if ("layout/hot_key_main_0".equals(tag)) {
          return new HotKeyMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hot_key_main is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTKEYINITDIALOG: {
        if ("layout/hotkey_init_dialog_0".equals(tag)) {
          return new HotkeyInitDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotkey_init_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTKEYITEM: {
        if ("layout/hotkey_item_0".equals(tag)) {
          return new HotkeyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotkey_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTKEYLISTITEMUI: {
        if ("layout/hotkey_list_item_ui_0".equals(tag)) {
          return new HotkeyListItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotkey_list_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_HOUSEMODEWITHHOTKEYFRAGMENT: {
        if ("layout/house_mode_with_hotkey_fragment_0".equals(tag)) {
          return new HouseModeWithHotkeyFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for house_mode_with_hotkey_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_IDPASSWORDSETTINGS: {
        if ("layout/id_password_settings_0".equals(tag)) {
          return new IdPasswordSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for id_password_settings is invalid. Received: " + tag);
      }
      // Id 73: (73 - 1) / 50 = 1 brought the call here. The default tag yields
      // IncomingCallLayoutBindingImpl, and "layout-sw600dp/incoming_call_layout_0" yields the
      // Sw600dp class.
      case  LAYOUT_INCOMINGCALLLAYOUT: {
        if ("layout/incoming_call_layout_0".equals(tag)) {
          return new IncomingCallLayoutBindingImpl(component, view);
        }
        if ("layout-sw600dp/incoming_call_layout_0".equals(tag)) {
          return new IncomingCallLayoutBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for incoming_call_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INCOMINGCALLRINGING: {
        // Id 74 tests the sw600dp form first, unlike id 73 just above. As with the other five
        // variant layouts, the order does not change the outcome.
        if ("layout-sw600dp/incoming_call_ringing_0".equals(tag)) {
          return new IncomingCallRingingBindingSw600dpImpl(component, view);
        }
        if ("layout/incoming_call_ringing_0".equals(tag)) {
          return new IncomingCallRingingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for incoming_call_ringing is invalid. Received: " + tag);
      }
      case  LAYOUT_INGELECCAMERALISTITEMUI: {
        if ("layout/ingelec_camera_list_item_ui_0".equals(tag)) {
          return new IngelecCameraListItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ingelec_camera_list_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_INGELECMAINPAGELAYOUT: {
        // The last two-way case. A tag without either the layout/ or the layout-sw600dp/ prefix
        // falls through to the throw.
        if ("layout-sw600dp/ingelec_main_page_layout_0".equals(tag)) {
          return new IngelecMainPageLayoutBindingSw600dpImpl(component, view);
        }
        if ("layout/ingelec_main_page_layout_0".equals(tag)) {
          return new IngelecMainPageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ingelec_main_page_layout is invalid. Received: " + tag);
      }
      // The tags of layout1 and layout2 differ only in one digit, and whole-string equality keeps
      // them apart.
      case  LAYOUT_LAYOUT1: {
        if ("layout/layout1_0".equals(tag)) {
          return new Layout1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout1 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUT2: {
        if ("layout/layout2_0".equals(tag)) {
          return new Layout2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONCONTROLLAYOUT: {
        if ("layout/live_function_control_layout_0".equals(tag)) {
          return new LiveFunctionControlLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_control_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONFRAGMENTLAYOUT: {
        if ("layout/live_function_fragment_layout_0".equals(tag)) {
          return new LiveFunctionFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONMOTIONDETECTORLAYOUT: {
        if ("layout/live_function_motiondetector_layout_0".equals(tag)) {
          return new LiveFunctionMotiondetectorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_motiondetector_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONPARTOLTEMPERATURELAYOUT: {
        if ("layout/live_function_partol_temperature_layout_0".equals(tag)) {
          return new LiveFunctionPartolTemperatureLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_partol_temperature_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONVIDEOINFOLAYOUT: {
        if ("layout/live_function_videoinfo_layout_0".equals(tag)) {
          return new LiveFunctionVideoinfoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_videoinfo_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEROOMITEMLAYOUT: {
        if ("layout/live_room_item_layout_0".equals(tag)) {
          return new LiveRoomItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_room_item_layout is invalid. Received: " + tag);
      }
      // The expected tag is the layout name followed by _0. Only an exact match is accepted; a
      // shorter or longer string fails.
      case  LAYOUT_LIVEVIDEO2: {
        if ("layout/live_video2_0".equals(tag)) {
          return new LiveVideo2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_video2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEVIDEOFRAGMENTLAYOUT: {
        if ("layout/live_video_fragment_layout_0".equals(tag)) {
          return new LiveVideoFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_video_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEVIDEOWIDGETLAYOUT: {
        if ("layout/live_video_widget_layout_0".equals(tag)) {
          return new LiveVideoWidgetLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_video_widget_layout is invalid. Received: " + tag);
      }
      // Matched exactly like every other case. Nothing in the tag check depends on what the layout
      // shows.
      case  LAYOUT_LOCALPLAYBACKCONVERTMP4: {
        if ("layout/local_playback_convert_mp4_0".equals(tag)) {
          return new LocalPlaybackConvertMp4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for local_playback_convert_mp4 is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCALPLAYBACKFRAGMENT: {
        if ("layout/local_playback_fragment_0".equals(tag)) {
          return new LocalPlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for local_playback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCALSEARCHVIEW: {
        if ("layout/local_search_view_0".equals(tag)) {
          return new LocalSearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for local_search_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MOTIONDETECTORVIEW: {
        if ("layout/motion_detector_view_0".equals(tag)) {
          return new MotionDetectorViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for motion_detector_view is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCAMERALISTPAGE: {
        if ("layout/new_camera_list_page_0".equals(tag)) {
          return new NewCameraListPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_camera_list_page is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWHOMECONTROLINFO: {
        if ("layout/new_home_control_info_0".equals(tag)) {
          return new NewHomeControlInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_home_control_info is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWHOMEMAINPAGEZWAVE: {
        if ("layout/new_home_main_page_zwave_0".equals(tag)) {
          return new NewHomeMainPageZwaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_home_main_page_zwave is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERSETTINGSAWSSETTING: {
        if ("layout/other_settings_aws_setting_0".equals(tag)) {
          return new OtherSettingsAwsSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_settings_aws_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERSETTINGSPRIVACYSETTING: {
        if ("layout/other_settings_privacy_setting_0".equals(tag)) {
          return new OtherSettingsPrivacySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_settings_privacy_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERSETTINGSSCHEDULEDAILY: {
        if ("layout/other_settings_schedule_daily_0".equals(tag)) {
          return new OtherSettingsScheduleDailyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_settings_schedule_daily is invalid. Received: " + tag);
      }
      case  LAYOUT_PERMISSIONLAYOUT: {
        if ("layout/permission_layout_0".equals(tag)) {
          return new PermissionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for permission_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPDATEPICKER: {
        if ("layout/popup_date_picker_0".equals(tag)) {
          return new PopupDatePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_date_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_PUSHEVENTLOGLAYOUT: {
        if ("layout/push_event_log_layout_0".equals(tag)) {
          return new PushEventLogLayoutBindingImpl(component, view);
        }
        // Id 100, the last case of this method. The next id, 101, belongs to
        // internalGetViewDataBinding2.
        throw new IllegalArgumentException("The tag for push_event_log_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here. getDataBinder never routes such an id to this
    // method, because of its block arithmetic.
    return null;
  }

  /**
   * Handles internal ids 101 through 128, a block of 28 cases. None of these layouts has an
   * sw600dp variant, so every case accepts exactly one tag, and a mismatch throws with the layout
   * name and the received tag.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Ids 129 to 150 would also compute to block 2. None exists, so this switch ends at 128.
    switch(internalId) {
      case  LAYOUT_PUSHREMOTEPLAYBACK: {
        if ("layout/push_remote_playback_0".equals(tag)) {
          return new PushRemotePlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for push_remote_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_REMOTEPLAYBACKFRAGMENT: {
        if ("layout/remote_playback_fragment_0".equals(tag)) {
          return new RemotePlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_playback_fragment is invalid. Received: " + tag);
      }
      // Ids 102 and 103 both contain remote_playback but have different full tags, so each case
      // builds only its own binding class.
      case  LAYOUT_REMOTEPLAYBACKLISTLAYOUT: {
        if ("layout/remote_playback_list_layout_0".equals(tag)) {
          return new RemotePlaybackListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_playback_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMSCHEDULEDETAIL: {
        if ("layout/room_schedule_detail_0".equals(tag)) {
          return new RoomScheduleDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for room_schedule_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMSCHEDULEPAGEVIEW: {
        if ("layout/room_schedule_page_view_0".equals(tag)) {
          return new RoomSchedulePageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for room_schedule_page_view is invalid. Received: " + tag);
      }
      case  LAYOUT_RTMPSETTINGSLAYOUT: {
        if ("layout/rtmp_settings_layout_0".equals(tag)) {
          return new RtmpSettingsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rtmp_settings_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULESELECTTIMELAYOUT: {
        if ("layout/schedule_select_time_layout_0".equals(tag)) {
          return new ScheduleSelectTimeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_select_time_layout is invalid. Received: " + tag);
      }
      // Ids 107 and 108 share the word schedule. Exact matching is the only thing that separates
      // them.
      case  LAYOUT_SCHEDULETIMEITEM: {
        if ("layout/schedule_time_item_0".equals(tag)) {
          return new ScheduleTimeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_time_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SDCARDINFOVIEW: {
        if ("layout/sd_card_info_view_0".equals(tag)) {
          return new SdCardInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sd_card_info_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SELETEFOREPLAYBACKFUNCTION: {
        if ("layout/selete_fore_playback_function_0".equals(tag)) {
          return new SeleteForePlaybackFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for selete_fore_playback_function is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNALSTRENGTHMESH: {
        if ("layout/signal_strength_mesh_0".equals(tag)) {
          return new SignalStrengthMeshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for signal_strength_mesh is invalid. Received: " + tag);
      }
      case  LAYOUT_SORTCAMERALISTITEM: {
        if ("layout/sort_camera_list_item_0".equals(tag)) {
          return new SortCameraListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sort_camera_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_USERMANAGEMENTITEM: {
        if ("layout/user_management_item_0".equals(tag)) {
          return new UserManagementItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_management_item is invalid. Received: " + tag);
      }
      case  LAYOUT_USERCODESERCHITEM: {
        if ("layout/usercode_serch_item_0".equals(tag)) {
          return new UsercodeSerchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for usercode_serch_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ZMOTEAIRSCENEDIALOG: {
        if ("layout/zmote_air_scene_dialog_0".equals(tag)) {
          return new ZmoteAirSceneDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zmote_air_scene_dialog is invalid. Received: " + tag);
      }
      // Ids 116 and 117 differ only by the word item. A tag for one reaching the other's case
      // would throw instead of binding.
      case  LAYOUT_ZWAVEASSOCIATIONITEMLAYOUT: {
        if ("layout/zwave_association_item_layout_0".equals(tag)) {
          return new ZwaveAssociationItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_association_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVEASSOCIATIONLAYOUT: {
        if ("layout/zwave_association_layout_0".equals(tag)) {
          return new ZwaveAssociationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_association_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVEFREQUENCYPAGE: {
        if ("layout/zwave_frequency_page_0".equals(tag)) {
          return new ZwaveFrequencyPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_frequency_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWGROUPITEMUI: {
        if ("layout/zwave_new_group_item_ui_0".equals(tag)) {
          return new ZwaveNewGroupItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_group_item_ui is invalid. Received: " + tag);
      }
      // Ids 120 and 121 share a prefix, and the same holds for 122 and 123 and for 124 and 125.
      // Each pair is kept apart by the full-string comparison.
      case  LAYOUT_ZWAVENEWINFOITEMUI: {
        if ("layout/zwave_new_info_item_ui_0".equals(tag)) {
          return new ZwaveNewInfoItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_info_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWINFOVIEW: {
        if ("layout/zwave_new_info_view_0".equals(tag)) {
          return new ZwaveNewInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_info_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWROOMITEMUI: {
        if ("layout/zwave_new_room_item_ui_0".equals(tag)) {
          return new ZwaveNewRoomItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_room_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWROOMVIEW: {
        if ("layout/zwave_new_room_view_0".equals(tag)) {
          return new ZwaveNewRoomViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_room_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWSCENEITEMUI: {
        if ("layout/zwave_new_scene_item_ui_0".equals(tag)) {
          return new ZwaveNewSceneItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_scene_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWSCENEVIEW: {
        if ("layout/zwave_new_scene_view_0".equals(tag)) {
          return new ZwaveNewSceneViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_scene_view is invalid. Received: " + tag);
      }
      // Ids 126, 127 and 128 share one base name, and the last two add a suffix. The base tag
      // matches only this case, never the suffixed ones.
      case  LAYOUT_ZWAVEROOMSETTINGSVIEW: {
        if ("layout/zwave_room_settings_view_0".equals(tag)) {
          return new ZwaveRoomSettingsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_room_settings_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVEROOMSETTINGSVIEWFUNCTION: {
        if ("layout/zwave_room_settings_view_function_0".equals(tag)) {
          return new ZwaveRoomSettingsViewFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_room_settings_view_function is invalid. Received: " + tag);
      }
      // Id 128 is the final case: (128 - 1) / 50 = 2 is why it lives in this method.
      case  LAYOUT_ZWAVEROOMSETTINGSVIEWOLD: {
        if ("layout/zwave_room_settings_view_old_0".equals(tag)) {
          return new ZwaveRoomSettingsViewOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_room_settings_view_old is invalid. Received: " + tag);
      }
    }
    // Reached only when an id outside 101 to 128 is passed in directly.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. If the layout is not in the table, it
   * returns null straight away. Otherwise it requires a tag on the root view and hands off to one
   * of three switch methods by block of fifty. Example: internal id 73 gives (73 - 1) / 50 = 1, so
   * internalGetViewDataBinding1 builds the binding for incoming_call_layout or its sw600dp form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unknown layoutId yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts pass this test. An unknown layoutId skips everything below and returns
    // null without ever reading the view's tag.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so views of unknown
      // layouts can never trigger the tag exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout, a missing tag is an error rather than a miss: the caller gets a
        // RuntimeException, not null.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups ids into blocks of fifty: 1-50 give 0, 51-100 give 1, 101-150 give
      // 2. Subtracting 1 first keeps 50 and 100 in the lower block; without it, 50 / 50 = 1 would
      // send id 50 to a method with no case for it.
      switch ((localizedLayoutId - 1) / 50) {
        case 0: {
          // Block 0 covers ids 1 through 50. The internal id, not the R.layout id, is passed on,
          // because the switch cases are keyed by the internal constants.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Block 1 covers ids 51 through 100, including all six layouts with two tags.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Block 2 covers ids 101 through 128. Because the table tops out at 128, no known id
          // produces a quotient of 3.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout is not in the table. It would also be reached if a quotient had no
    // case, which no current internal id produces.
    return null;
  }

  /**
   * Entry point for a layout inflated with several root views. It returns null for a null or empty
   * array, looks the layout up the same way as the single-view form, and for a known layout
   * requires a tag on the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup, so views[0] below never indexes into an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; tags on the remaining views are not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. For every layout in the table the method therefore falls through
      // to null once the tag check passes. Bindings are built only by the single-view
      // getDataBinder.
      switch ((localizedLayoutId - 1) / 50) {
      }
    }
    // Returned for unknown layouts and, as shown above, for known ones whose first view has a tag.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id. It returns 0 for a null tag or for a tag
   * that is not a key. Both tags of a two-variant layout give the same id:
   * "layout/gen_hd_main_page_0" and "layout-sw600dp/gen_hd_main_page_0" both return
   * R.layout.gen_hd_main_page.
   */
  @Override
  public int getLayoutId(String tag) {
    // Handled before the lookup so that a null tag gives 0 directly, the same value any unknown
    // tag gets.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers. Reading the result into an Integer rather than an int lets a
    // missing key come back as null instead of throwing a NullPointerException on unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 stands for unknown, matching the 0 that INTERNAL_LAYOUT_ID_LOOKUP gives for a missing key.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. Id 0 gives "_all", and an id
   * outside 0 to 12 gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup and fills its table; later calls only read it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, sized for one element and holding one newly created mapper
   * from the data binding base adapters library. This class never consults that mapper itself; it
   * only hands the list out.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance is created on each call rather than cached, so callers never share the list
    // or its element through this method.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static table from binding variable id to name, with 13 entries for ids 0 through 12. As a
   * nested class it is initialized only when sKeys is first used, which in this file happens only
   * in convertBrIdToString, and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 13 matches the 13 puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Entries go in out of numeric order (1 before 0). This is harmless, because SparseArray
      // keeps its keys sorted as they are inserted.
      sKeys.put(1, "CameraData");
      // Id 0 holds the name _all. convertBrIdToString returns it for 0 just as it does for any
      // other listed id.
      sKeys.put(0, "_all");
      sKeys.put(2, "adapter");
      sKeys.put(3, "cameraInfo");
      sKeys.put(4, "cameraIntegrationInfo");
      sKeys.put(5, "item");
      sKeys.put(6, "listdata");
      sKeys.put(7, "listener");
      sKeys.put(8, "sensor");
      // viewModel (9) and viewmodel (10) differ only in letter case and are separate variables.
      // Lookups here go by id, so the two names never collide.
      sKeys.put(9, "viewModel");
      sKeys.put(10, "viewmodel");
      sKeys.put(11, "viewmodelControl");
      // The highest id is 12. Any larger id, or a negative one, has no entry.
      sKeys.put(12, "viewmodelLeaen");
    }
  }

  /**
   * String-keyed table read by getLayoutId, filled the first time sKeys is used. It holds 134 keys
   * for 128 layouts, because each of the six layouts with an sw600dp variant contributes two tags
   * that map to the same R.layout id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 134 is the 128 layouts plus the 6 extra sw600dp tags.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(134);

    static {
      // Each key repeats the exact tag string that the matching switch case compares against. The
      // two must stay identical, or getLayoutId and getDataBinder would disagree about which tags
      // are valid.
      sKeys.put("layout/abus_camera_list_item_0", R.layout.abus_camera_list_item);
      sKeys.put("layout/abus_direction_page1_0", R.layout.abus_direction_page1);
      sKeys.put("layout/abus_direction_page2_0", R.layout.abus_direction_page2);
      sKeys.put("layout/abus_direction_page3_0", R.layout.abus_direction_page3);
      sKeys.put("layout/abus_direction_page4_0", R.layout.abus_direction_page4);
      sKeys.put("layout/abus_direction_page5_0", R.layout.abus_direction_page5);
      sKeys.put("layout/abus_direction_page6_0", R.layout.abus_direction_page6);
      sKeys.put("layout/abus_home_page_layout_0", R.layout.abus_home_page_layout);
      sKeys.put("layout/abus_other_admin_select_0", R.layout.abus_other_admin_select);
      sKeys.put("layout/abus_other_network_select_0", R.layout.abus_other_network_select);
      sKeys.put("layout/abus_scene_if_than_when_0", R.layout.abus_scene_if_than_when);
      sKeys.put("layout/abus_scene_item_ui_0", R.layout.abus_scene_item_ui);
      sKeys.put("layout/abus_zwave_scene_if_than_when_0", R.layout.abus_zwave_scene_if_than_when);
      sKeys.put("layout/activity_abus_camera_list_0", R.layout.activity_abus_camera_list);
      sKeys.put("layout/activity_backup_restore_0", R.layout.activity_backup_restore);
      sKeys.put("layout/activity_date_range_select_0", R.layout.activity_date_range_select);
      sKeys.put("layout/activity_house_mode_with_hotkey_0", R.layout.activity_house_mode_with_hotkey);
      sKeys.put("layout/activity_ingelec_camera_list_0", R.layout.activity_ingelec_camera_list);
      sKeys.put("layout/activity_ltesetting_0", R.layout.activity_ltesetting);
      sKeys.put("layout/activity_s2_device_adding_0", R.layout.activity_s2_device_adding);
      sKeys.put("layout/activity_sort_camera_list_0", R.layout.activity_sort_camera_list);
      sKeys.put("layout/activity_user_detail_0", R.layout.activity_user_detail);
      sKeys.put("layout/activity_user_management_0", R.layout.activity_user_management);
      sKeys.put("layout/activity_zwave_reset_0", R.layout.activity_zwave_reset);
      sKeys.put("layout/add_id_password_page_0", R.layout.add_id_password_page);
      sKeys.put("layout/add_id_password_page_gen_0", R.layout.add_id_password_page_gen);
      sKeys.put("layout/auto_reboot_fragment_0", R.layout.auto_reboot_fragment);
      sKeys.put("layout/auto_wifi_reboot_fragment_0", R.layout.auto_wifi_reboot_fragment);
      sKeys.put("layout/avir_extender_panel_0", R.layout.avir_extender_panel);
      sKeys.put("layout/calendarz_new_0", R.layout.calendarz_new);
      sKeys.put("layout/camera_group_detail_item_0", R.layout.camera_group_detail_item);
      sKeys.put("layout/camera_group_detail_item_for_pci_0", R.layout.camera_group_detail_item_for_pci);
      sKeys.put("layout/camera_list_fragment_layout_0", R.layout.camera_list_fragment_layout);
      sKeys.put("layout/camera_list_item_0", R.layout.camera_list_item);
      sKeys.put("layout/camera_list_item_for_pci_0", R.layout.camera_list_item_for_pci);
      sKeys.put("layout/camera_list_layout_0", R.layout.camera_list_layout);
      sKeys.put("layout/camera_list_tab_wave_0", R.layout.camera_list_tab_wave);
      sKeys.put("layout/camera_live_page_0", R.layout.camera_live_page);
      sKeys.put("layout/checkbox_item_layout_0", R.layout.checkbox_item_layout);
      sKeys.put("layout/configuration_pill_button_item_0", R.layout.configuration_pill_button_item);
      sKeys.put("layout/configuration_setting_list_0", R.layout.configuration_setting_list);
      sKeys.put("layout/configuration_silder_item_0", R.layout.configuration_silder_item);
      sKeys.put("layout/confio_main_page_0", R.layout.confio_main_page);
      sKeys.put("layout/custom_camera_item_0", R.layout.custom_camera_item);
      sKeys.put("layout/custom_camera_list_layout_0", R.layout.custom_camera_list_layout);
      sKeys.put("layout/device_brand_0", R.layout.device_brand);
      sKeys.put("layout/device_brand_model_select_layout_0", R.layout.device_brand_model_select_layout);
      sKeys.put("layout/device_data_trans_layout_0", R.layout.device_data_trans_layout);
      sKeys.put("layout/device_model_0", R.layout.device_model);
      sKeys.put("layout/dialog_custom_layout_0", R.layout.dialog_custom_layout);
      sKeys.put("layout/doorbell_local_playback_fragment_0", R.layout.doorbell_local_playback_fragment);
      sKeys.put("layout/doorbell_playback_fragment_0", R.layout.doorbell_playback_fragment);
      sKeys.put("layout/doorbell_playback_list_0", R.layout.doorbell_playback_list);
      sKeys.put("layout/doorbell_playback_list_layout_0", R.layout.doorbell_playback_list_layout);
      sKeys.put("layout/dropbox_playback_fragment_0", R.layout.dropbox_playback_fragment);
      sKeys.put("layout/event_log_item_0", R.layout.event_log_item);
      sKeys.put("layout/fan_controller_layout_0", R.layout.fan_controller_layout);
      // This layout is registered under two keys, the sw600dp tag and the default tag, with the
      // same value. Either tag makes getLayoutId return R.layout.fermax_hd_gateway_list.
      sKeys.put("layout-sw600dp/fermax_hd_gateway_list_0", R.layout.fermax_hd_gateway_list);
      sKeys.put("layout/fermax_hd_gateway_list_0", R.layout.fermax_hd_gateway_list);
      // A second pair of keys for one layout, listed in the same sw600dp-first order as the
      // previous pair. HashMap does not depend on insertion order.
      sKeys.put("layout-sw600dp/fermax_main_activity_0", R.layout.fermax_main_activity);
      sKeys.put("layout/fermax_main_activity_0", R.layout.fermax_main_activity);
      sKeys.put("layout/fragment_camera_group_list_0", R.layout.fragment_camera_group_list);
      sKeys.put("layout/fragment_camera_group_list_for_pci_0", R.layout.fragment_camera_group_list_for_pci);
      sKeys.put("layout/fragment_s2_adding_0", R.layout.fragment_s2_adding);
      sKeys.put("layout/fragment_s2_qr_code_0", R.layout.fragment_s2_qr_code);
      sKeys.put("layout/fragment_trans_info_0", R.layout.fragment_trans_info);
      sKeys.put("layout/gateway_event_history_layout_0", R.layout.gateway_event_history_layout);
      // For this layout the default key is put before the sw600dp key. Both map to
      // R.layout.gen_hd_main_page, so the order cannot change any lookup.
      sKeys.put("layout/gen_hd_main_page_0", R.layout.gen_hd_main_page);
      sKeys.put("layout-sw600dp/gen_hd_main_page_0", R.layout.gen_hd_main_page);
      sKeys.put("layout/hot_key_main_0", R.layout.hot_key_main);
      sKeys.put("layout/hotkey_init_dialog_0", R.layout.hotkey_init_dialog);
      sKeys.put("layout/hotkey_item_0", R.layout.hotkey_item);
      sKeys.put("layout/hotkey_list_item_ui_0", R.layout.hotkey_list_item_ui);
      sKeys.put("layout/house_mode_with_hotkey_fragment_0", R.layout.house_mode_with_hotkey_fragment);
      sKeys.put("layout/id_password_settings_0", R.layout.id_password_settings);
      // These two keys for incoming_call_layout, and the two for incoming_call_ringing just below,
      // are the fourth and fifth two-key layouts.
      sKeys.put("layout/incoming_call_layout_0", R.layout.incoming_call_layout);
      sKeys.put("layout-sw600dp/incoming_call_layout_0", R.layout.incoming_call_layout);
      sKeys.put("layout-sw600dp/incoming_call_ringing_0", R.layout.incoming_call_ringing);
      sKeys.put("layout/incoming_call_ringing_0", R.layout.incoming_call_ringing);
      sKeys.put("layout/ingelec_camera_list_item_ui_0", R.layout.ingelec_camera_list_item_ui);
      // This sixth pair brings the total to 128 + 6 = 134 keys, matching the declared capacity.
      sKeys.put("layout-sw600dp/ingelec_main_page_layout_0", R.layout.ingelec_main_page_layout);
      sKeys.put("layout/ingelec_main_page_layout_0", R.layout.ingelec_main_page_layout);
      sKeys.put("layout/layout1_0", R.layout.layout1);
      sKeys.put("layout/layout2_0", R.layout.layout2);
      sKeys.put("layout/live_function_control_layout_0", R.layout.live_function_control_layout);
      sKeys.put("layout/live_function_fragment_layout_0", R.layout.live_function_fragment_layout);
      sKeys.put("layout/live_function_motiondetector_layout_0", R.layout.live_function_motiondetector_layout);
      sKeys.put("layout/live_function_partol_temperature_layout_0", R.layout.live_function_partol_temperature_layout);
      sKeys.put("layout/live_function_videoinfo_layout_0", R.layout.live_function_videoinfo_layout);
      sKeys.put("layout/live_room_item_layout_0", R.layout.live_room_item_layout);
      sKeys.put("layout/live_video2_0", R.layout.live_video2);
      sKeys.put("layout/live_video_fragment_layout_0", R.layout.live_video_fragment_layout);
      sKeys.put("layout/live_video_widget_layout_0", R.layout.live_video_widget_layout);
      sKeys.put("layout/local_playback_convert_mp4_0", R.layout.local_playback_convert_mp4);
      sKeys.put("layout/local_playback_fragment_0", R.layout.local_playback_fragment);
      sKeys.put("layout/local_search_view_0", R.layout.local_search_view);
      sKeys.put("layout/motion_detector_view_0", R.layout.motion_detector_view);
      sKeys.put("layout/new_camera_list_page_0", R.layout.new_camera_list_page);
      sKeys.put("layout/new_home_control_info_0", R.layout.new_home_control_info);
      sKeys.put("layout/new_home_main_page_zwave_0", R.layout.new_home_main_page_zwave);
      sKeys.put("layout/other_settings_aws_setting_0", R.layout.other_settings_aws_setting);
      sKeys.put("layout/other_settings_privacy_setting_0", R.layout.other_settings_privacy_setting);
      sKeys.put("layout/other_settings_schedule_daily_0", R.layout.other_settings_schedule_daily);
      sKeys.put("layout/permission_layout_0", R.layout.permission_layout);
      sKeys.put("layout/popup_date_picker_0", R.layout.popup_date_picker);
      sKeys.put("layout/push_event_log_layout_0", R.layout.push_event_log_layout);
      sKeys.put("layout/push_remote_playback_0", R.layout.push_remote_playback);
      sKeys.put("layout/remote_playback_fragment_0", R.layout.remote_playback_fragment);
      sKeys.put("layout/remote_playback_list_layout_0", R.layout.remote_playback_list_layout);
      sKeys.put("layout/room_schedule_detail_0", R.layout.room_schedule_detail);
      sKeys.put("layout/room_schedule_page_view_0", R.layout.room_schedule_page_view);
      sKeys.put("layout/rtmp_settings_layout_0", R.layout.rtmp_settings_layout);
      sKeys.put("layout/schedule_select_time_layout_0", R.layout.schedule_select_time_layout);
      sKeys.put("layout/schedule_time_item_0", R.layout.schedule_time_item);
      sKeys.put("layout/sd_card_info_view_0", R.layout.sd_card_info_view);
      sKeys.put("layout/selete_fore_playback_function_0", R.layout.selete_fore_playback_function);
      sKeys.put("layout/signal_strength_mesh_0", R.layout.signal_strength_mesh);
      sKeys.put("layout/sort_camera_list_item_0", R.layout.sort_camera_list_item);
      sKeys.put("layout/user_management_item_0", R.layout.user_management_item);
      sKeys.put("layout/usercode_serch_item_0", R.layout.usercode_serch_item);
      sKeys.put("layout/zmote_air_scene_dialog_0", R.layout.zmote_air_scene_dialog);
      sKeys.put("layout/zwave_association_item_layout_0", R.layout.zwave_association_item_layout);
      sKeys.put("layout/zwave_association_layout_0", R.layout.zwave_association_layout);
      sKeys.put("layout/zwave_frequency_page_0", R.layout.zwave_frequency_page);
      sKeys.put("layout/zwave_new_group_item_ui_0", R.layout.zwave_new_group_item_ui);
      sKeys.put("layout/zwave_new_info_item_ui_0", R.layout.zwave_new_info_item_ui);
      sKeys.put("layout/zwave_new_info_view_0", R.layout.zwave_new_info_view);
      sKeys.put("layout/zwave_new_room_item_ui_0", R.layout.zwave_new_room_item_ui);
      sKeys.put("layout/zwave_new_room_view_0", R.layout.zwave_new_room_view);
      sKeys.put("layout/zwave_new_scene_item_ui_0", R.layout.zwave_new_scene_item_ui);
      sKeys.put("layout/zwave_new_scene_view_0", R.layout.zwave_new_scene_view);
      sKeys.put("layout/zwave_room_settings_view_0", R.layout.zwave_room_settings_view);
      sKeys.put("layout/zwave_room_settings_view_function_0", R.layout.zwave_room_settings_view_function);
      // Keys are distinct strings, so the order of these puts does not matter. A repeated key
      // would silently replace the value stored earlier.
      sKeys.put("layout/zwave_room_settings_view_old_0", R.layout.zwave_room_settings_view_old);
    }
  }
}
