/*
 * Builds the driver app's screen dependency graph with Dagger's runtime helpers. Most screens get
 * a builder that collects arguments and checks the required ones in build(). The builder then
 * hands them to a component whose constructor wraps each argument in a provider and joins these
 * with shared parent providers to form a controller provider. Components are inner classes, so a
 * child reaches its parents' providers through the enclosing instance. Those parent providers are
 * read once, when the child is constructed. Callers fetch a screen's controller through
 * getController().
 */
package ru.aldera.hivetaxidriverapp.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.List;
import java.util.Objects;
import javax.inject.Provider;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.core.StatusTracker;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.geo.LocationFix;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutComponent;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutModule;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateController;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerController;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogController;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParams;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogController;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesController;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsController;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketController;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoController;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.di.MainComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.di.TimePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerController;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerModule;
import synthetic.outlined.di.providers.ProviderOutlines;

// Application dependency graph: providers and the nested builders and components of the screens.
public final class AppComponent implements AppComponent2 {

	/**
	 * Shared location provider, passed to the create-ticket controller factory when that component
	 * is constructed. Reassigning this field later does not reach a component that already
	 * captured the old reference.
	 */
	private Provider<LocationMonitor> locationProvider;

	private Provider<StatusTracker> statusTrackerProvider;

	/**
	 * Shared remote config provider, read by the create-ticket component at construction, next to
	 * the location provider.
	 */
	private Provider<RemoteConfig> cacheProvider;

	/**
	 * Driver state provider handed to the certificate controller factory. As with the other shared
	 * fields, the reference present when the certificate component is constructed is the one it
	 * keeps.
	 */
	private Provider<DriverState> dataProvider;

	//region ================= Main =================

	private final class MainComponentImpl implements MainComponent {

		//region ================= Chat =================

		private final class ChatBuilder implements ChatComponent.Builder {

			/**
			 * Boxed so that null can mean "not set yet", which build() tests. Once setChatId runs,
			 * the field holds a value.
			 */
			private Long chatId;

			private String chatTitle;

			@Override
			public ChatComponent.Builder setChatId(long chatId) {
				// Boxing a primitive long never yields null, so this requireNonNull always passes.
				// The real guard against a missing id is the requirement check in build().
				this.chatId = Objects.requireNonNull(chatId);
				return this;
			}

			@Override
			public ChatComponent.Builder setChatTitle(String chatTitle) {
				// A null title fails here with NullPointerException at the caller's line, before
				// build() is ever reached.
				this.chatTitle = Objects.requireNonNull(chatTitle);
				return this;
			}

			@Override
			public ChatComponent build() {
				// Dagger's requirement check throws IllegalStateException when a setter was never
				// called. For example, setChatId(42) without setChatTitle passes this line and
				// fails on the next.
				Preconditions.checkBuilderRequirement(chatId, Long.class);
				Preconditions.checkBuilderRequirement(chatTitle, String.class);
				// The builder keeps its fields after build(), so calling build() again makes a
				// second component with the same id and title and its own new module.
				return new ChatComponentImpl(new ChatModule(),
				                             chatId,
				                             chatTitle
				);
			}
		}

		//endregion

		//region ================= Default dialog =================

		private final class DefaultDialogComponentImpl implements DefaultDialogComponent {

			/**
			 * Wraps the callbacks from the builder. InstanceFactory.create would throw on null,
			 * but the setter and build() have both ruled that out.
			 */
			private Provider<DefaultDialogParams.Callbacks> callbacksProvider;

			private Provider<DefaultDialogController> controllerProvider;

			private DefaultDialogComponentImpl(DefaultDialogModule module, DefaultDialogParams.Callbacks callbacks) {
				callbacksProvider = InstanceFactory.create(callbacks);
				// The controller provider comes from an outline helper rather than a
				// DoubleCheck-wrapped factory as elsewhere in this class. The raw Factory cast
				// holds because InstanceFactory implements Factory.
				controllerProvider = ProviderOutlines.createDefaultDialogProvider(module, (Factory) callbacksProvider);
			}

			/**
			 * Returns whatever the helper-built provider yields on each call.
			 */
			@Override
			public BaseController getController() {
				return controllerProvider.get();
			}
		}

		private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {

			private DefaultDialogParams.Callbacks callbacks;

			@Override
			public DefaultDialogComponent.Builder setCallbacks(DefaultDialogParams.Callbacks callbacks) {
				// Rejects null early, so the check in build() only fires when this setter was
				// never called at all.
				this.callbacks = Objects.requireNonNull(callbacks);
				return this;
			}

			@Override
			public DefaultDialogComponent build() {
				Preconditions.checkBuilderRequirement(callbacks, DefaultDialogParams.Callbacks.class);
				return new DefaultDialogComponentImpl(new DefaultDialogModule(),
				                                      callbacks
				);
			}
		}

		//endregion

		//region ================= Order info =================

		private final class OrderInfoSubcomponentBuilder implements OrderInfoComponent.Builder {

			/**
			 * Null until setId is called. build() refuses to continue while it is null.
			 */
			private Long orderId;

			@Override
			public OrderInfoComponent.Builder setId(long orderId) {
				// As with the chat id, a boxed primitive is never null, so this call always
				// passes.
				this.orderId = Objects.requireNonNull(orderId);
				return this;
			}

			@Override
			public OrderInfoComponent build() {
				// An order screen built without setId stops here with IllegalStateException.
				Preconditions.checkBuilderRequirement(orderId, Long.class);
				return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
			}
		}

		//endregion

		//region ================= Driver plans =======================================

		private final class DriverPlansBuilder implements DriverPlansComponent.Builder {

			/**
			 * Takes no arguments, so there is nothing to check. Each build() pairs a new module
			 * with a new component.
			 */
			@Override
			public DriverPlansComponent build() {
				return new DriverPlansComponentImpl(new DriverPlansModule());
			}
		}

		//endregion

		private final class HomeComponentImpl implements HomeComponent {

			//region ================= Tabs =================

			private final class CertificateComponentImpl implements CertificateComponent {

				/**
				 * Wrapped in DoubleCheck, so the first getController() creates the certificate
				 * controller and later calls return that same instance.
				 */
				private Provider<CertificateController> controllerProvider;

				private CertificateComponentImpl(CertificateModule module) {
					// The factory receives the outer driver state provider itself, not a
					// DriverState value fetched here.
					controllerProvider = DoubleCheck.provider(
						new CertificateControllerFactory(module, AppComponent.this.dataProvider));
				}

				@Override
				public BaseController getController() {
					return controllerProvider.get();
				}
			}

			private final class AboutBuilder implements AboutComponent.Builder {

				/**
				 * Like driver plans, there are no arguments. Each call yields a fresh component
				 * and module.
				 */
				@Override
				public AboutComponent build() {
					return new AboutSubcomponentImpl(new AboutModule());
				}
			}

			//endregion

			private final class HitchhikeTicketsComponentImpl implements HitchhikeTicketsComponent {

				/**
				 * Shared by the create-ticket controller and the address controller nested below.
				 * Both capture it in their constructors, so it must already hold its provider when
				 * either is built.
				 */
				private Provider<HitchhikeApi> hitchhikeApiProvider;

				//region ====================== Hitchhike ticket info ======================

				private final class TicketInfoBuilder implements HitchhikeTicketInfoComponent.Builder {

					/**
					 * Boxed wrappers let null stand for "unset". Of the four fields, build()
					 * requires only type and id.
					 */
					private Byte ticketType;
					private Long ticketId;
					/**
					 * Optional: setTicketDate accepts null and build() never checks it, so the
					 * info component can receive a null date.
					 */
					private Long ticketDate;
					/**
					 * Also optional, with no null check in the setter or in build().
					 */
					private HitchhikeTicketInfoController.TicketClosedListener listener;

					@Override
					public HitchhikeTicketInfoComponent.Builder setListener(
						HitchhikeTicketInfoController.TicketClosedListener listener) {
						this.listener = listener;
						return this;
					}

					@Override
					public HitchhikeTicketInfoComponent.Builder setTicketDate(Long date) {
						this.ticketDate = date;
						return this;
					}

					@Override
					public HitchhikeTicketInfoComponent build() {
						// Only type and id are checked. For example, setTicketType((byte) 1) and
						// setTicketId(7) with nothing else builds successfully, passing null for
						// date and listener.
						Preconditions.checkBuilderRequirement(ticketType, Byte.class);
						Preconditions.checkBuilderRequirement(ticketId, Long.class);
						return new TicketInfoComponentImpl(new HitchhikeTicketInfoModule(),
								ticketType,
								ticketId,
								ticketDate,
								listener);
					}

					@Override
					public HitchhikeTicketInfoComponent.Builder setTicketId(long id) {
						// A boxed primitive long cannot be null, so this always passes. build()
						// still catches a builder whose setTicketId was never called.
						this.ticketId = Objects.requireNonNull(id);
						return this;
					}

					@Override
					public HitchhikeTicketInfoComponent.Builder setTicketType(byte type) {
						// Same as the id: the boxed byte is never null here.
						this.ticketType = Objects.requireNonNull(type);
						return this;
					}
				}

				//endregion

				//region ================= Hitchhike create ticket =================

				private final class CreateTicketComponentImpl implements HitchhikeCreateTicketComponent {

					/**
					 * Made with createNullable, so a create-ticket screen may be built without
					 * params and its provider then yields null.
					 */
					private Provider<HitchhikeCreateTicketController.TicketParams> paramsProvider;

					/**
					 * Also nullable: the created-ticket listener may be absent.
					 */
					private Provider<HitchhikeCreateTicketController.TicketCreatedListener> ticketCreatedListenerProvider;

					private Provider<HitchhikeCreateTicketController> controllerProvider;

					private CreateTicketComponentImpl(HitchhikeCreateTicketModule module,
					                                  HitchhikeCreateTicketController.TicketParams params,
					                                  HitchhikeCreateTicketController.TicketCreatedListener listener) {
						paramsProvider = InstanceFactory.createNullable(params);
						ticketCreatedListenerProvider = InstanceFactory.createNullable(listener);
						// The factory gets two per-screen providers plus three shared ones: the
						// tickets component's API provider and the app-level config and location
						// providers. DoubleCheck limits the controller to one instance per
						// component.
						controllerProvider = DoubleCheck.provider(
							HitchhikeCreateTicketControllerFactory.create(
								module,
								paramsProvider,
								ticketCreatedListenerProvider,
								HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
								AppComponent.this.cacheProvider,
								AppComponent.this.locationProvider));
					}

					/**
					 * Each call returns a new builder tied to this component instance. A screen
					 * built from it reaches this component's parents, including the shared API
					 * provider.
					 */
					@Override
					public HitchhikeAddressesComponent.Builder addressesBuilder() {
						return new AddressesBuilder();
					}

					@Override
					public TimePickerComponent.Builder timePickerBuilder() {
						return new TimePickerBuilder();
					}

					@Override
					public EditDialogComponent.Builder editDialogBuilder() {
						return new EditDialogBuilder();
					}

					/**
					 * Like the other child builders here, a new instance per call. Settings from
					 * an earlier builder do not carry over.
					 */
					@Override
					public HitchhikeCarsComponent.Builder carsBuilder() {
						return new CarsBuilder();
					}

					@Override
					public DatePickerComponent.Builder datePickerBuilder() {
						return new DatePickerBuilder();
					}

					/**
					 * The first call creates the controller through the DoubleCheck wrapper, and
					 * later calls return it again.
					 */
					@Override
					public BaseController getController() {
						return controllerProvider.get();
					}

					//region ================= Cars =================

					private final class CarsComponentImpl implements HitchhikeCarsComponent {

						private Provider<List<CarInfo>> carInfoListProvider;

						private Provider<HitchhikeCarsController.Callback> callbackProvider;

						private Provider<HitchhikeCarsController> controllerProvider;

						private CarsComponentImpl(HitchhikeCarsModule module,
						                          List<CarInfo> availableCars,
						                          HitchhikeCarsController.Callback callback) {
							// InstanceFactory.create rejects null, matching build(), which
							// requires both the list and the callback before this constructor
							// runs.
							this.carInfoListProvider = InstanceFactory.create(availableCars);
							this.callbackProvider = InstanceFactory.create(callback);
							// Memoized, so the car list and callback given at build time are what
							// the single controller instance sees.
							this.controllerProvider = DoubleCheck.provider(
								new HitchhikeCarsControllerFactory(
									module,
									carInfoListProvider,
									callbackProvider));
						}

						@Override
						public BaseController getController() {
							return controllerProvider.get();
						}
					}

					private final class CarsBuilder implements HitchhikeCarsComponent.Builder {

						/**
						 * The setters below accept null. build() is the place where a missing list
						 * or callback is caught.
						 */
						private List<CarInfo> availableCars;

						private HitchhikeCarsController.Callback callback;

						@Override
						public HitchhikeCarsComponent.Builder setCallback(HitchhikeCarsController.Callback callback) {
							this.callback = callback;
							return this;
						}

						@Override
						public HitchhikeCarsComponent.Builder setAvailableCars(List<CarInfo> availableCars) {
							this.availableCars = availableCars;
							return this;
						}

						@Override
						public HitchhikeCarsComponent build() {
							// The check is on the reference only, so an empty car list passes and
							// only an unset or null list fails.
							Preconditions.checkBuilderRequirement(availableCars, List.class);
							Preconditions.checkBuilderRequirement(callback, HitchhikeCarsController.Callback.class);
							return new CarsComponentImpl(new HitchhikeCarsModule(), availableCars, callback);
						}
					}

					//endregion

					//region ================= Edit dialog =================

					private final class EditDialogComponentImpl implements EditDialogComponent {

						private Provider<EditDialogArgs> editDialogArgsProvider;

						private Provider<EditDialogController> controllerProvider;

						private EditDialogComponentImpl(EditDialogModule module, EditDialogArgs editDialogArgs) {
							// create would throw on null. The args were already checked in the
							// setter and again in build().
							this.editDialogArgsProvider = InstanceFactory.create(editDialogArgs);
							// Same pattern as the default dialog: the controller provider comes
							// from the outline helper, with InstanceFactory passed as a raw
							// Factory.
							this.controllerProvider = ProviderOutlines.createEditDialogProvider(module,
							                                                                    (Factory) editDialogArgsProvider);
						}

						@Override
						public BaseController getController() {
							return controllerProvider.get();
						}
					}

					private final class EditDialogBuilder implements EditDialogComponent.Builder {

						private EditDialogArgs args;

						@Override
						public EditDialogComponent.Builder setArgs(EditDialogArgs args) {
							this.args = Objects.requireNonNull(args);
							return this;
						}

						@Override
						public EditDialogComponent build() {
							Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
							return new EditDialogComponentImpl(new EditDialogModule(), args);
						}
					}

					//endregion

					//region ================= Time picker =================

					private final class TimePickerComponentImpl implements TimePickerComponent {

						/**
						 * Title and time are optional and use createNullable, so the controller
						 * factory may get providers that yield null.
						 */
						private Provider<String> titleProvider;

						private Provider<LocalTime> timeProvider;

						private Provider<TimePickerController.Callback> callbackProvider;

						private Provider<TimePickerController> controllerProvider;

						private TimePickerComponentImpl(TimePickerModule module,
						                                String title,
						                                LocalTime time,
						                                TimePickerController.Callback callback) {
							titleProvider = InstanceFactory.createNullable(title);
							timeProvider = InstanceFactory.createNullable(time);
							// The callback is required, so it uses create, which throws on null.
							// build() has already excluded that case.
							callbackProvider = InstanceFactory.create(callback);
							controllerProvider = DoubleCheck.provider(new TimePickerControllerFactory(module,
							                                                                          titleProvider,
							                                                                          timeProvider,
							                                                                          callbackProvider));
						}

						@Override
						public BaseController getController() {
							return controllerProvider.get();
						}
					}

					private final class TimePickerBuilder implements TimePickerComponent.Builder {

						private String title;

						private LocalTime time;

						private TimePickerController.Callback callback;

						@Override
						public TimePickerComponent.Builder setCallback(TimePickerController.Callback callback) {
							this.callback = callback;
							return this;
						}

						@Override
						public TimePickerComponent.Builder setTime(LocalTime time) {
							this.time = time;
							return this;
						}

						@Override
						public TimePickerComponent build() {
							// Only the callback is checked. For example, a builder given only
							// setCallback(cb) builds a picker whose title and time providers both
							// yield null.
							Preconditions.checkBuilderRequirement(callback, TimePickerController.Callback.class);
							return new TimePickerComponentImpl(new TimePickerModule(),
							                                   title,
							                                   time,
							                                   callback);
						}

						@Override
						public TimePickerComponent.Builder setTitle(String title) {
							this.title = title;
							return this;
						}
					}

					//endregion

					//region ================= Date picker =================

					private final class DatePickerComponentImpl implements DatePickerComponent {

						/**
						 * Nullable: building without setDate gives the controller factory a date
						 * provider that yields null.
						 */
						private Provider<LocalDate> dateProvider;

						private Provider<DatePickerController.OnDateSelectedListener> listenerProvider;

						private Provider<DatePickerController> controllerProvider;

						private DatePickerComponentImpl(DatePickerModule datePickerModule,
						                                LocalDate date,
						                                DatePickerController.OnDateSelectedListener listener) {
							this.dateProvider = InstanceFactory.createNullable(date);
							// The listener uses create because build() requires it, so it is
							// non-null by this point.
							this.listenerProvider = InstanceFactory.create(listener);
							this.controllerProvider = DoubleCheck.provider(new DatePickerControllerFactory(datePickerModule,
							                                                                               dateProvider,
							                                                                               listenerProvider));
						}

						@Override
						public BaseController getController() {
							return controllerProvider.get();
						}
					}

					private final class DatePickerBuilder implements DatePickerComponent.Builder {

						private LocalDate date;

						private DatePickerController.OnDateSelectedListener listener;

						@Override
						public DatePickerComponent.Builder setListener(DatePickerController.OnDateSelectedListener listener) {
							this.listener = listener;
							return this;
						}

						@Override
						public DatePickerComponent.Builder setDate(LocalDate date) {
							this.date = date;
							return this;
						}

						@Override
						public DatePickerComponent build() {
							// The listener is the one required argument. The date may be left
							// unset.
							Preconditions.checkBuilderRequirement(listener, DatePickerController.OnDateSelectedListener.class);
							return new DatePickerComponentImpl(new DatePickerModule(), date, listener);
						}
					}

					//endregion

					//region ================= Hitchhike addresses =================

					private final class AddressesComponentImpl implements HitchhikeAddressesComponent {

						private Provider<HitchhikeAddressesController.AddressCallback> addressCallbackProvider;

						private Provider<Byte> addressTypeProvider;

						private Provider<LocationFix> locationPointProvider;

						private Provider<HitchhikeAddressesController> controllerProvider;

						private AddressesComponentImpl(HitchhikeAddressesModule module,
						                               HitchhikeAddressesController.AddressCallback addressCallback,
						                               Byte addressType,
						                               LocationFix locationPoint) {
							this.addressCallbackProvider = InstanceFactory.create(addressCallback);
							// All three address arguments use create rather than createNullable,
							// matching build(), which requires each of them.
							this.addressTypeProvider = InstanceFactory.create(addressType);
							this.locationPointProvider = InstanceFactory.create(locationPoint);
							// Uses the tickets component's API provider, the same one the
							// create-ticket controller got, so both screens draw from one
							// provider.
							this.controllerProvider = DoubleCheck.provider(HitchhikeAddressesControllerFactory.create(
								module,
								HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
								addressCallbackProvider,
								addressTypeProvider,
								locationPointProvider));
						}

						@Override
						public BaseController getController() {
							return controllerProvider.get();
						}
					}

					private final class AddressesBuilder implements HitchhikeAddressesComponent.Builder {

						private HitchhikeAddressesController.AddressCallback addressCallback;

						private Byte addressType;

						private LocationFix locationPoint;

						@Override
						public HitchhikeAddressesComponent.Builder setType(byte type) {
							// Boxing the primitive type never yields null, so this call always
							// passes.
							this.addressType = Objects.requireNonNull(type);
							return this;
						}

						@Override
						public HitchhikeAddressesComponent.Builder setCallback(
							HitchhikeAddressesController.AddressCallback addressCallback) {
							// Null is accepted here and rejected only in build().
							this.addressCallback = addressCallback;
							return this;
						}

						@Override
						public HitchhikeAddressesComponent build() {
							// All three fields must be set. For example, calling setType and
							// setCallback but not setLocationPoint makes build() throw
							// IllegalStateException for LocationFix.
							Preconditions.checkBuilderRequirement(addressCallback,
							                                      HitchhikeAddressesController.AddressCallback.class);
							Preconditions.checkBuilderRequirement(addressType, Byte.class);
							Preconditions.checkBuilderRequirement(locationPoint, LocationFix.class);
							return new AddressesComponentImpl(
								new HitchhikeAddressesModule(),
								addressCallback,
								addressType,
								locationPoint);
						}

						@Override
						public HitchhikeAddressesComponent.Builder setLocationPoint(LocationFix locationPoint) {
							// No null check here either; a missing location point is caught in
							// build().
							this.locationPoint = locationPoint;
							return this;
						}
					}

					//endregion
				}

				//endregion
			}
		}
	}

	//endregion
}
