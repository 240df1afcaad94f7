/*
 * Builds and hands out the objects that screens, fragments and a service need, all of them wired
 * around one MainPresenter type. A Builder collects a MainModule and an ApplicationComponent, and
 * initialize turns them into three providers: a cached view, an uncached Retrofit lookup that
 * defers to the application component, and a cached InternetService built from that Retrofit. Each
 * public inject call forwards to a private helper, which asks getMainPresenter for a presenter and
 * stores it on the target through that target's members injector. Presenters are never cached, but
 * the view and the service they receive are shared within one component instance.
 */
package com.privorio.haotingche.dagger.components;

import com.privorio.haotingche.dagger.InternetService;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dagger.module.MainModule_ProvideApiServiceFactory;
import com.privorio.haotingche.dagger.module.MainModule_ProvideViewFactory;
import com.privorio.haotingche.mvp.presenter.BasePresenter_MembersInjector;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.presenter.MainPresenter_Factory;
import com.privorio.haotingche.mvp.presenter.MainPresenter_MembersInjector;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.service.UpgradeService;
import com.privorio.haotingche.service.UpgradeService_MembersInjector;
import com.privorio.haotingche.ui.activity.AboutUsActivity;
import com.privorio.haotingche.ui.activity.AboutUsActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.ActivityStart;
import com.privorio.haotingche.ui.activity.AddCarActivity;
import com.privorio.haotingche.ui.activity.AddCarActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.AddCarRealActivity;
import com.privorio.haotingche.ui.activity.AddCarRealActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.AddYhCarActivity;
import com.privorio.haotingche.ui.activity.AddYhCarActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.AlipayCashActivity;
import com.privorio.haotingche.ui.activity.AlipayCashActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.CarPublicActivity;
import com.privorio.haotingche.ui.activity.CarPublicActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.ChargeStatisticsActivity;
import com.privorio.haotingche.ui.activity.ChargeStatisticsActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.ChooseParkActivity;
import com.privorio.haotingche.ui.activity.ChooseParkActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.DetailActivity;
import com.privorio.haotingche.ui.activity.DetailActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.FeeStandardActivity;
import com.privorio.haotingche.ui.activity.FeeStandardActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.GateSettingActivity;
import com.privorio.haotingche.ui.activity.GateSettingActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.InviteRecordActivity;
import com.privorio.haotingche.ui.activity.InviteRecordActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.LiveDetailActivity;
import com.privorio.haotingche.ui.activity.LiveDetailActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.LoginActivity;
import com.privorio.haotingche.ui.activity.LoginActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.MainActivity;
import com.privorio.haotingche.ui.activity.MainActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.MoneyRechargeActivity;
import com.privorio.haotingche.ui.activity.MoneyRechargeActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.MyCarActivity;
import com.privorio.haotingche.ui.activity.MyCarActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.MyMoneyPacketActivity;
import com.privorio.haotingche.ui.activity.MyMoneyPacketActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.MyMonthCardActivity;
import com.privorio.haotingche.ui.activity.MyMonthCardActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.MyTicketActivity;
import com.privorio.haotingche.ui.activity.MyTicketActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.ParkDetailActivity;
import com.privorio.haotingche.ui.activity.ParkDetailActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.ParkPositionActivity;
import com.privorio.haotingche.ui.activity.ParkPositionActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.ParkPublishActivity;
import com.privorio.haotingche.ui.activity.ParkPublishActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.ParkRecordActivity;
import com.privorio.haotingche.ui.activity.ParkRecordActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.ParkingActivity;
import com.privorio.haotingche.ui.activity.ParkingActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.ParkingRecordsActivity;
import com.privorio.haotingche.ui.activity.ParkingRecordsActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.PersonDescriptionActivity;
import com.privorio.haotingche.ui.activity.PersonDescriptionActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.PublicParkingSettingsActivity;
import com.privorio.haotingche.ui.activity.PublicParkingSettingsActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.SMSActivity;
import com.privorio.haotingche.ui.activity.SMSActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.SearchActivity;
import com.privorio.haotingche.ui.activity.SearchActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.SuggestionsActivity;
import com.privorio.haotingche.ui.activity.SuggestionsActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.WhiteOrBlackListActivity;
import com.privorio.haotingche.ui.activity.WhiteOrBlackListActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.person.PersonOpenBlueTooth;
import com.privorio.haotingche.ui.activity.person.PersonOpenBlueTooth_MembersInjector;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkCompileActivity;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkCompileActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkContentActivity;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkContentActivity_MembersInjector;
import com.privorio.haotingche.ui.activity.rule.PrivateRentsActivity;
import com.privorio.haotingche.ui.activity.upgrade.ATUpgradeProgressDialog;
import com.privorio.haotingche.ui.fragment.CarLeaseFragment;
import com.privorio.haotingche.ui.fragment.CarLeaseFragment_MembersInjector;
import com.privorio.haotingche.ui.fragment.CarOwnerTwoFragment;
import com.privorio.haotingche.ui.fragment.CarOwnerTwoFragment_MembersInjector;
import com.privorio.haotingche.ui.fragment.LiveFragment;
import com.privorio.haotingche.ui.fragment.LiveFragment_MembersInjector;
import com.privorio.haotingche.ui.fragment.MapFragment;
import com.privorio.haotingche.ui.fragment.MapFragment_MembersInjector;
import com.privorio.haotingche.ui.fragment.ParkPublicFragment;
import com.privorio.haotingche.ui.fragment.ParkPublicFragment_MembersInjector;
import com.privorio.haotingche.ui.fragment.PrivateRentsFragment;
import com.privorio.haotingche.ui.fragment.PrivateRentsFragment_MembersInjector;
import com.privorio.haotingche.ui.fragment.PrivateRentsOwnerFragment;
import com.privorio.haotingche.ui.fragment.PrivateRentsOwnerFragment_MembersInjector;
import com.privorio.haotingche.wxapi.WXPayEntryActivity;
import com.privorio.haotingche.wxapi.WXPayEntryActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The single MainComponent implementation; obtain it only through builder(), since the constructor
 * is private and relies on the Builder having passed its null checks.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() result is kept and returned to every presenter this
   * component builds; a second component gets its own view.
   */
  private Provider<MainView> provideViewProvider;

  /**
   * Not wrapped in DoubleCheck: every get() goes back to ApplicationComponent.exposeRetrofit(), so
   * caching of Retrofit is up to that component.
   */
  private Provider<Retrofit> exposeRetrofitProvider;

  /**
   * Cached like the view, so all presenters from this component share one InternetService, created
   * on the first get() from the Retrofit available at that moment.
   */
  private Provider<InternetService> provideApiServiceProvider;

  /**
   * Providers are set up eagerly here, but nothing is fetched yet; the view and the service are
   * first built when an inject call needs a presenter.
   */
  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers; both mainModule(...) and applicationComponent(...) must be called
   * before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order matters: exposeRetrofitProvider must be set before the service factory is
   * created, because the field's current value is passed in, and a reversed order would hand the
   * factory null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider makes the lookup lazy and thread-safe, and it runs the underlying
    // factory at most once for this component.
    this.provideViewProvider =
        DoubleCheck.provider(MainModule_ProvideViewFactory.create(builder.mainModule));

    // Reads builder.applicationComponent now; it is already non-null because build() refused to
    // continue without it.
    this.exposeRetrofitProvider =
        new ExposeRetrofitProvider(builder.applicationComponent);

    // The service factory receives both the module and the Retrofit provider, so Retrofit is only
    // requested when the service itself is first requested, not during initialize.
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            MainModule_ProvideApiServiceFactory.create(
                builder.mainModule, exposeRetrofitProvider));
  }

  /**
   * Like almost every inject overload below, this one only forwards to a private helper that sets
   * the target's presenter field; the target must already exist, since injection fills fields and
   * never constructs the object.
   */
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(MapFragment fragment) {
    injectMapFragment(fragment);
  }

  @Override
  public void inject(ChooseParkActivity activity) {
    injectChooseParkActivity(activity);
  }

  @Override
  public void inject(PersonDescriptionActivity activity) {
    injectPersonDescriptionActivity(activity);
  }

  @Override
  public void inject(MoneyRechargeActivity activity) {
    injectMoneyRechargeActivity(activity);
  }

  @Override
  public void inject(WXPayEntryActivity activity) {
    injectWXPayEntryActivity(activity);
  }

  @Override
  public void inject(AddCarActivity activity) {
    injectAddCarActivity(activity);
  }

  @Override
  public void inject(MyCarActivity activity) {
    injectMyCarActivity(activity);
  }

  @Override
  public void inject(ParkRecordActivity activity) {
    injectParkRecordActivity(activity);
  }

  @Override
  public void inject(CarPublicActivity activity) {
    injectCarPublicActivity(activity);
  }

  @Override
  public void inject(ParkingActivity activity) {
    injectParkingActivity(activity);
  }

  @Override
  public void inject(ParkPositionActivity activity) {
    injectParkPositionActivity(activity);
  }

  @Override
  public void inject(WhiteOrBlackListActivity activity) {
    injectWhiteOrBlackListActivity(activity);
  }

  /**
   * The parameter name differs from the other overloads, but the behaviour is the same forwarding
   * to a helper.
   */
  @Override
  public void inject(LiveDetailActivity liveDetailActivity) {
    injectLiveDetailActivity(liveDetailActivity);
  }

  @Override
  public void inject(ParkingRecordsActivity activity) {
    injectParkingRecordsActivity(activity);
  }

  @Override
  public void inject(ChargeStatisticsActivity activity) {
    injectChargeStatisticsActivity(activity);
  }

  @Override
  public void inject(GateSettingActivity activity) {
    injectGateSettingActivity(activity);
  }

  @Override
  public void inject(AddYhCarActivity addYhCarActivity) {
    injectAddYhCarActivity(addYhCarActivity);
  }

  @Override
  public void inject(AddCarRealActivity activity) {
    injectAddCarRealActivity(activity);
  }

  @Override
  public void inject(MyMoneyPacketActivity activity) {
    injectMyMoneyPacketActivity(activity);
  }

  @Override
  public void inject(DetailActivity activity) {
    injectDetailActivity(activity);
  }

  @Override
  public void inject(MyMonthCardActivity activity) {
    injectMyMonthCardActivity(activity);
  }

  @Override
  public void inject(MyTicketActivity activity) {
    injectMyTicketActivity(activity);
  }

  @Override
  public void inject(SMSActivity activity) {
    injectSMSActivity(activity);
  }

  @Override
  public void inject(LiveFragment fragment) {
    injectLiveFragment(fragment);
  }

  @Override
  public void inject(InviteRecordActivity activity) {
    injectInviteRecordActivity(activity);
  }

  @Override
  public void inject(ParkDetailActivity activity) {
    injectParkDetailActivity(activity);
  }

  @Override
  public void inject(ParkPublicFragment fragment) {
    injectParkPublicFragment(fragment);
  }

  @Override
  public void inject(CarLeaseFragment carLeaseFragment) {
    injectCarLeaseFragment(carLeaseFragment);
  }

  @Override
  public void inject(CarOwnerTwoFragment fragment) {
    injectCarOwnerTwoFragment(fragment);
  }

  /**
   * Does nothing: the dialog receives no fields from this component, so any presenter it needs
   * must come from elsewhere.
   */
  @Override
  public void inject(ATUpgradeProgressDialog dialog) {
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  @Override
  public void inject(PublicParkingSettingsActivity activity) {
    injectPublicParkingSettingsActivity(activity);
  }

  @Override
  public void inject(FeeStandardActivity activity) {
    injectFeeStandardActivity(activity);
  }

  @Override
  public void inject(AlipayCashActivity activity) {
    injectAlipayCashActivity(activity);
  }

  /**
   * A service goes through the same path as the screens and receives its own fresh presenter,
   * which shares the cached view and service with every other target.
   */
  @Override
  public void inject(UpgradeService service) {
    injectUpgradeService(service);
  }

  @Override
  public void inject(SuggestionsActivity activity) {
    injectSuggestionsActivity(activity);
  }

  @Override
  public void inject(AboutUsActivity activity) {
    injectAboutUsActivity(activity);
  }

  /**
   * Empty body: the start activity gets no members injected, so calling this has no effect.
   */
  @Override
  public void inject(ActivityStart activityStart) {
  }

  @Override
  public void inject(ParkPublishActivity activity) {
    injectParkPublishActivity(activity);
  }

  /**
   * Empty body, unlike PrivateRentsFragment and PrivateRentsOwnerFragment below, which do receive
   * a presenter.
   */
  @Override
  public void inject(PrivateRentsActivity activity) {
  }

  @Override
  public void inject(PrivateRentsOwnerFragment fragment) {
    injectPrivateRentsOwnerFragment(fragment);
  }

  @Override
  public void inject(PrivateRentsFragment fragment) {
    injectPrivateRentsFragment(fragment);
  }

  @Override
  public void inject(PrivateParkContentActivity activity) {
    injectPrivateParkContentActivity(activity);
  }

  @Override
  public void inject(PrivateParkCompileActivity activity) {
    injectPrivateParkCompileActivity(activity);
  }

  @Override
  public void inject(PersonOpenBlueTooth personOpenBlueTooth) {
    injectPersonOpenBlueTooth(personOpenBlueTooth);
  }

  /**
   * Not cached, so every call yields a separate presenter instance. Example: injecting
   * LoginActivity and then MapFragment calls this twice, giving two presenters that still share
   * one view and one InternetService, because those two providers are DoubleCheck-wrapped.
   */
  private MainPresenter getMainPresenter() {
    return injectMainPresenter(MainPresenter_Factory.newMainPresenter());
  }

  /**
   * Field injection happens after construction, so the presenter's fields are unset until this
   * returns; the presenter must not depend on them inside its constructor.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    // Both view fields are filled from the same cached provider, so after these two lines mView
    // and mPersonView hold the same object.
    BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
    BasePresenter_MembersInjector.injectMPersonView(instance, provideViewProvider.get());
    // The first presenter built by this component triggers creation of the InternetService, and
    // with it the single Retrofit request made through exposeRetrofitProvider on this path.
    MainPresenter_MembersInjector.injectMInternetService(
        instance, provideApiServiceProvider.get());
    return instance;
  }

  /**
   * Each helper returns the instance it was given so calls can be chained; the public inject
   * methods ignore that return value.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private MapFragment injectMapFragment(MapFragment instance) {
    MapFragment_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private ChooseParkActivity injectChooseParkActivity(ChooseParkActivity instance) {
    ChooseParkActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private PersonDescriptionActivity injectPersonDescriptionActivity(
      PersonDescriptionActivity instance) {
    // This target's injector method is named injectMainPresenter rather than injectMMainPresenter
    // or injectMPresenter; each target class uses its own setter name, so the names here must
    // match the field in that class.
    PersonDescriptionActivity_MembersInjector.injectMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private MoneyRechargeActivity injectMoneyRechargeActivity(MoneyRechargeActivity instance) {
    MoneyRechargeActivity_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private WXPayEntryActivity injectWXPayEntryActivity(WXPayEntryActivity instance) {
    WXPayEntryActivity_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private AddCarActivity injectAddCarActivity(AddCarActivity instance) {
    AddCarActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private MyCarActivity injectMyCarActivity(MyCarActivity instance) {
    MyCarActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private ParkRecordActivity injectParkRecordActivity(ParkRecordActivity instance) {
    ParkRecordActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private CarPublicActivity injectCarPublicActivity(CarPublicActivity instance) {
    CarPublicActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private ParkingActivity injectParkingActivity(ParkingActivity instance) {
    ParkingActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private ParkPositionActivity injectParkPositionActivity(ParkPositionActivity instance) {
    // Same pattern: a fresh presenter from getMainPresenter is stored through this activity's own
    // injector.
    ParkPositionActivity_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private WhiteOrBlackListActivity injectWhiteOrBlackListActivity(
      WhiteOrBlackListActivity instance) {
    WhiteOrBlackListActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private LiveDetailActivity injectLiveDetailActivity(LiveDetailActivity instance) {
    LiveDetailActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private ParkingRecordsActivity injectParkingRecordsActivity(ParkingRecordsActivity instance) {
    ParkingRecordsActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private ChargeStatisticsActivity injectChargeStatisticsActivity(
      ChargeStatisticsActivity instance) {
    ChargeStatisticsActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private GateSettingActivity injectGateSettingActivity(GateSettingActivity instance) {
    GateSettingActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private AddYhCarActivity injectAddYhCarActivity(AddYhCarActivity instance) {
    // One presenter per call; injecting the same activity instance twice replaces its presenter
    // with a new one.
    AddYhCarActivity_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private AddCarRealActivity injectAddCarRealActivity(AddCarRealActivity instance) {
    AddCarRealActivity_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private MyMoneyPacketActivity injectMyMoneyPacketActivity(MyMoneyPacketActivity instance) {
    MyMoneyPacketActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private DetailActivity injectDetailActivity(DetailActivity instance) {
    DetailActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private MyMonthCardActivity injectMyMonthCardActivity(MyMonthCardActivity instance) {
    MyMonthCardActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private MyTicketActivity injectMyTicketActivity(MyTicketActivity instance) {
    MyTicketActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private SMSActivity injectSMSActivity(SMSActivity instance) {
    SMSActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private LiveFragment injectLiveFragment(LiveFragment instance) {
    LiveFragment_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private InviteRecordActivity injectInviteRecordActivity(InviteRecordActivity instance) {
    InviteRecordActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private ParkDetailActivity injectParkDetailActivity(ParkDetailActivity instance) {
    // Uses the injectMainPresenter spelling again; renaming the field in the activity means
    // changing the injector call here as well.
    ParkDetailActivity_MembersInjector.injectMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private ParkPublicFragment injectParkPublicFragment(ParkPublicFragment instance) {
    // Fragments are handled exactly like activities: a new presenter per injection, with the
    // shared view and service inside it.
    ParkPublicFragment_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private CarLeaseFragment injectCarLeaseFragment(CarLeaseFragment instance) {
    CarLeaseFragment_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private CarOwnerTwoFragment injectCarOwnerTwoFragment(CarOwnerTwoFragment instance) {
    CarOwnerTwoFragment_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    SearchActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private PublicParkingSettingsActivity injectPublicParkingSettingsActivity(
      PublicParkingSettingsActivity instance) {
    PublicParkingSettingsActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private FeeStandardActivity injectFeeStandardActivity(FeeStandardActivity instance) {
    FeeStandardActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private AlipayCashActivity injectAlipayCashActivity(AlipayCashActivity instance) {
    AlipayCashActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private UpgradeService injectUpgradeService(UpgradeService instance) {
    // The UpgradeService receives its presenter the same way the UI classes do, so the service
    // shares this component's InternetService with them.
    UpgradeService_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private SuggestionsActivity injectSuggestionsActivity(SuggestionsActivity instance) {
    SuggestionsActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private AboutUsActivity injectAboutUsActivity(AboutUsActivity instance) {
    AboutUsActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private ParkPublishActivity injectParkPublishActivity(ParkPublishActivity instance) {
    ParkPublishActivity_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private PrivateRentsOwnerFragment injectPrivateRentsOwnerFragment(
      PrivateRentsOwnerFragment instance) {
    PrivateRentsOwnerFragment_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private PrivateRentsFragment injectPrivateRentsFragment(PrivateRentsFragment instance) {
    PrivateRentsFragment_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private PrivateParkContentActivity injectPrivateParkContentActivity(
      PrivateParkContentActivity instance) {
    // A fresh presenter again; nothing is kept on the component between inject calls except the
    // two cached providers.
    PrivateParkContentActivity_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private PrivateParkCompileActivity injectPrivateParkCompileActivity(
      PrivateParkCompileActivity instance) {
    // The last of the three targets that use the injectMainPresenter setter name, together with
    // PersonDescriptionActivity and ParkDetailActivity.
    PrivateParkCompileActivity_MembersInjector.injectMainPresenter(instance, getMainPresenter());
    return instance;
  }

  private PersonOpenBlueTooth injectPersonOpenBlueTooth(PersonOpenBlueTooth instance) {
    // Last helper; it follows the same one-line pattern of a new presenter stored through the
    // target's injector.
    PersonOpenBlueTooth_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  /**
   * Collects the two required dependencies; each builder produces a new component with its own
   * cached view and service, so two build() calls mean two separate sets of shared objects.
   */
  public static final class Builder {
    /**
     * Stays null until mainModule(...) is called; build() checks it.
     */
    private MainModule mainModule;

    /**
     * Supplies Retrofit through exposeRetrofit(); it is read once, in initialize, to create the
     * ExposeRetrofitProvider.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Private so that builder() is the only way to obtain one.
     */
    private Builder() {
    }

    /**
     * Fails fast with IllegalStateException instead of creating a component whose providers would
     * fail later on first use.
     */
    public MainComponent build() {
      // The module is checked first, so when both dependencies are missing only the module is
      // named in the message.
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      // Reached only when the module is set; the message uses the canonical class name of the
      // missing dependency.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The builder is passed whole; initialize reads both fields from it.
      return new DaggerMainComponent(this);
    }

    /**
     * Null is rejected at once with a NullPointerException from checkNotNull, so a later null here
     * can only mean the setter was never called; a second call replaces the earlier module.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * Same rule as mainModule: null is refused immediately, and a repeated call keeps the last
     * value.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the application component's exposeRetrofit() method to the Provider interface that the
   * service factory expects.
   */
  private static class ExposeRetrofitProvider implements Provider<Retrofit> {
    /**
     * Set once in the constructor and never changed; the Builder's null check guarantees it is
     * non-null when the component creates this provider.
     */
    private final ApplicationComponent applicationComponent;

    ExposeRetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          applicationComponent.exposeRetrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
