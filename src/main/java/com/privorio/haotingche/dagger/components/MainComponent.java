/*
 * Injects the shared network and view dependencies into the app's screens, fragments, a service
 * and a dialog. Retrofit and Context come from ApplicationComponent. MainModule turns that
 * Retrofit into an InternetService and supplies the MainView. Each inject method fills the @Inject
 * fields of one class. A caller builds the component from an ApplicationComponent and a
 * MainModule, then passes itself to inject, which must happen before any injected field is read.
 */
package com.privorio.haotingche.dagger.components;

import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dagger.scope.PerActivity;
import com.privorio.haotingche.service.UpgradeService;
import com.privorio.haotingche.ui.activity.AboutUsActivity;
import com.privorio.haotingche.ui.activity.ActivityStart;
import com.privorio.haotingche.ui.activity.AddCarActivity;
import com.privorio.haotingche.ui.activity.AddCarRealActivity;
import com.privorio.haotingche.ui.activity.AddYhCarActivity;
import com.privorio.haotingche.ui.activity.AlipayCashActivity;
import com.privorio.haotingche.ui.activity.CarPublicActivity;
import com.privorio.haotingche.ui.activity.ChargeStatisticsActivity;
import com.privorio.haotingche.ui.activity.ChooseParkActivity;
import com.privorio.haotingche.ui.activity.DetailActivity;
import com.privorio.haotingche.ui.activity.FeeStandardActivity;
import com.privorio.haotingche.ui.activity.GateSettingActivity;
import com.privorio.haotingche.ui.activity.InviteRecordActivity;
import com.privorio.haotingche.ui.activity.LiveDetailActivity;
import com.privorio.haotingche.ui.activity.LoginActivity;
import com.privorio.haotingche.ui.activity.MainActivity;
import com.privorio.haotingche.ui.activity.MoneyRechargeActivity;
import com.privorio.haotingche.ui.activity.MyCarActivity;
import com.privorio.haotingche.ui.activity.MyMoneyPacketActivity;
import com.privorio.haotingche.ui.activity.MyMonthCardActivity;
import com.privorio.haotingche.ui.activity.MyTicketActivity;
import com.privorio.haotingche.ui.activity.ParkDetailActivity;
import com.privorio.haotingche.ui.activity.ParkPositionActivity;
import com.privorio.haotingche.ui.activity.ParkPublishActivity;
import com.privorio.haotingche.ui.activity.ParkRecordActivity;
import com.privorio.haotingche.ui.activity.ParkingActivity;
import com.privorio.haotingche.ui.activity.ParkingRecordsActivity;
import com.privorio.haotingche.ui.activity.PersonDescriptionActivity;
import com.privorio.haotingche.ui.activity.PublicParkingSettingsActivity;
import com.privorio.haotingche.ui.activity.SMSActivity;
import com.privorio.haotingche.ui.activity.SearchActivity;
import com.privorio.haotingche.ui.activity.SuggestionsActivity;
import com.privorio.haotingche.ui.activity.WhiteOrBlackListActivity;
import com.privorio.haotingche.ui.activity.person.PersonOpenBlueTooth;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkCompileActivity;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkContentActivity;
import com.privorio.haotingche.ui.activity.rule.PrivateRentsActivity;
import com.privorio.haotingche.ui.activity.upgrade.ATUpgradeProgressDialog;
import com.privorio.haotingche.ui.fragment.CarLeaseFragment;
import com.privorio.haotingche.ui.fragment.CarOwnerTwoFragment;
import com.privorio.haotingche.ui.fragment.LiveFragment;
import com.privorio.haotingche.ui.fragment.MapFragment;
import com.privorio.haotingche.ui.fragment.ParkPublicFragment;
import com.privorio.haotingche.ui.fragment.PrivateRentsFragment;
import com.privorio.haotingche.ui.fragment.PrivateRentsOwnerFragment;
import com.privorio.haotingche.wxapi.WXPayEntryActivity;

import dagger.Component;

/**
 * PerActivity scope caches InternetService and MainView once per component instance, so screens
 * that build their own component get their own copies. This scope must differ from the Singleton
 * scope of ApplicationComponent, because Dagger rejects a scoped component that depends on a
 * component with the same scope.
 */
@PerActivity
@Component(dependencies = {ApplicationComponent.class}, modules = {MainModule.class})
public interface MainComponent {

    //---------------------Activity Component注入--------------------

    void inject(MainActivity mainActivity);

    // Dagger chooses the overload by the argument's static type. A subclass passed here gets only
    // the fields declared on this class and its supertypes, so each new screen with its own
    // @Inject fields needs its own method in this list.
    void inject(PersonOpenBlueTooth personOpenBlueTooth);

    void inject(SuggestionsActivity suggestionsActivity);

    void inject(MyCarActivity myCarActivity);

    void inject(FeeStandardActivity feeStandardActivity);

    void inject(LoginActivity loginActivity);

    // UpgradeService is a service, yet it uses this activity-scoped component. Building the
    // component for it still needs a MainModule, whose only constructor takes a MainView.
    void inject(UpgradeService upgradeService);

    void inject(DetailActivity detailActivity);

    void inject(SearchActivity searchActivity);

    void inject(ChooseParkActivity chooseParkActivity);

    void inject(ChargeStatisticsActivity chargeStatisticsActivity);

    void inject(ParkRecordActivity parkRecordActivity);

    void inject(ParkingActivity parkingActivity);

    void inject(LiveDetailActivity liveDetailActivity);

    void inject(MyMoneyPacketActivity myMoneyPacketActivity);

    void inject(MyMonthCardActivity myMonthCardActivity);

    void inject(PublicParkingSettingsActivity publicParkingSettingsActivity);

    void inject(CarPublicActivity carPublicActivity);

    void inject(ParkDetailActivity parkDetailActivity);

    // LiveFragment sits among the activities, but grouping has no effect on resolution. A
    // fragment's fields are filled only once it passes itself to this method.
    void inject(LiveFragment liveFragment);

    void inject(ActivityStart activityStart);

    void inject(MoneyRechargeActivity moneyRechargeActivity);




    //---------------------Fragment Component注入--------------------
    void inject(CarLeaseFragment carLeaseFragment);

    void inject(CarOwnerTwoFragment carOwnerTwoFragment);

    void inject(ParkPublicFragment parkPublicFragment);

    void inject(PrivateRentsFragment privateRentsFragment);

    void inject(PrivateRentsOwnerFragment privateRentsOwnerFragment);
    // PrivateRentsActivity is listed with the fragments. The order and grouping of these methods
    // do not change which one Dagger picks.
    void inject(PrivateRentsActivity privateRentsActivity);

    void inject(MapFragment mapFragment);

    void inject(PersonDescriptionActivity personDescriptionActivity);
    // Dialogs are injected the same way as screens: Dagger fills the @Inject fields declared on
    // ATUpgradeProgressDialog and its supertypes.
    void inject(ATUpgradeProgressDialog ATUpgradeProgressDialog);


    void inject(PrivateParkCompileActivity privateParkCompileActivity);
    void inject(ParkPublishActivity parkPublishActivity);
    void inject(PrivateParkContentActivity privateParkContentActivity);
    void inject(ParkingRecordsActivity parkingRecordsActivity);

    void inject(AboutUsActivity aboutUsActivity);
    void inject(InviteRecordActivity inviteRecordActivity);
    void inject(AlipayCashActivity alipayCashActivity);

    void inject(AddCarActivity addCarActivity);

    void inject(ParkPositionActivity parkPositionActivity);

    void inject(AddYhCarActivity addYhCarActivity);

    void inject(SMSActivity smsActivity);

    void inject(MyTicketActivity myTicketActivity);

    void inject(AddCarRealActivity addCarRealActivity);

    void inject(WhiteOrBlackListActivity whiteOrBlackListActivity);
    void inject(GateSettingActivity gateSettingActivity);

    // The payment callback activity in the wxapi package gets InternetService and MainView through
    // this same component. Like the other screens, it needs a MainComponent built with a
    // MainModule before anything is injected.
    void inject(WXPayEntryActivity wxPayEntryActivity);



}
