/*
 * Wires the driver app's screens into a nested tree of dependency-injection components. Each
 * builder collects a screen's arguments, checks the required ones in build, and constructs a
 * component whose getController hands out that screen's controller. Inner classes reach providers
 * held by enclosing instances through AppComponent.this, so news and certificate screens share the
 * application-level database helper and driver state providers. Controllers wrapped in DoubleCheck
 * are created on the first getController call and then reused for the life of that component
 * instance.
 */
package ru.aldera.hivetaxidriverapp.di;

import app.util.text.StringUtils;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutComponent;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutInteractor;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutModule;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateModule;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificatePresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateViewModelImpl;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponentModule;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugInteractor;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoListener;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponentModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportInteractor;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportModule;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportScreenFactory;
import ru.aldera.hivetaxidriverapp.tracker.StatusTracker;

public final class AppComponent implements Component {
	private Provider<LocationMonitor> locationMonitorProvider;

	private Provider<StatusTracker> statusTrackerProvider;

	/**
	 * Read by CertificateComponent when it builds its presenter factory; every certificate
	 * component built from this AppComponent shares this one provider.
	 */
	private Provider<DriverState> dataProvider;

	/**
	 * Read by NewsComponent at construction, so the provider must be assigned before any news
	 * component is built.
	 */
	private Provider<DatabaseHelper> databaseHelperProvider;

	/**
	 * Takes no arguments; each build call makes a separate subcomponent with its own new
	 * MainModule, so two built subcomponents share no module state.
	 */
	private final class MainBuilder implements MainSubcomponent.Builder {
		MainBuilder() {}

		@Override
		public MainSubcomponent build() {
			return new MainSubcomponentImpl(new MainModule());
		}
	}

	private final class DriverServiceComponent implements ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent {

		private final class OfferBuilder implements OfferComponent.Builder {
			/**
			 * Boxed so that null can mean "never set", which build relies on to detect a missing
			 * id.
			 */
			private Long offerId;

			OfferBuilder() {}

			@Override
			public OfferComponent.Builder setOfferId(long offerId) {
				// Autoboxing a primitive never yields null, so this check cannot throw; the only
				// way to end up without an id is to skip this setter, which build then reports.
				this.offerId = Objects.requireNonNull(offerId);
				return this;
			}

			@Override
			public OfferComponent build() {
				// Throws IllegalStateException naming Long when setOfferId was not called before
				// build.
				Preconditions.checkBuilderRequirement(offerId, Long.class);
				return new OfferComponentImpl(new OfferModule(), offerId);
			}
		}

		/**
		 * Holds the caller's buttons model as a fixed-instance provider and derives the presenter
		 * provider from it, so the presenter receives exactly the model given to the builder.
		 */
		private final class DefaultDialogComponent implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent {
			private Provider<DefaultDialogButtons> defaultDialogPresenterProvider;
			private Provider<DefaultDialogPresenter> dialogPresenterProvider;

			DefaultDialogComponent(
					DefaultDialogComponent2 defaultDialogComponent2Arg,
					DefaultDialogButtons dialogArgsArg) {
				this.defaultDialogPresenterProvider = InstanceFactory.create(dialogArgsArg);

				// The cast holds because InstanceFactory implements Factory; the new
				// DefaultDialogComponent2 and the buttons factory are the only inputs to the
				// presenter provider.
				this.dialogPresenterProvider =
						StringUtils.createDefaultDialogProvider(
								defaultDialogComponent2Arg,
								(Factory<DefaultDialogButtons>) this.defaultDialogPresenterProvider);
			}

			@Override
			public BaseController getController() {
				// Whether repeated calls return one presenter or new ones depends on the provider
				// produced by createDefaultDialogProvider, not on any caching in this class.
				return dialogPresenterProvider.get();
			}
		}

		private final class DefaultDialogBuilder implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder {
			private DefaultDialogButtons dialogArgs;

			DefaultDialogBuilder() {}

			@Override
			public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setModel(DefaultDialogButtons model) {
				// Unlike the primitive setters, a null model fails here at once with
				// NullPointerException rather than later in build.
				this.dialogArgs = Objects.requireNonNull(model);
				return this;
			}

			@Override
			public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
				// Each build creates its own DefaultDialogComponent2, so separately built dialogs
				// do not share that object.
				Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButtons.class);
				return new DefaultDialogComponent(
						new DefaultDialogComponent2(),
						dialogArgs);
			}
		}

		private final class MainComponent implements MainSubcomponent {

			private final class ChatBuilder implements ChatComponent.Builder {
				private Long chatId;

				private String url;

				ChatBuilder() {}

				@Override
				public ChatComponent.Builder setChatId(long chatId) {
					this.chatId = Objects.requireNonNull(chatId);
					return this;
				}

				@Override
				public ChatComponent.Builder setUrl(String url) {
					this.url = Objects.requireNonNull(url);
					return this;
				}

				@Override
				public ChatComponent build() {
					// The id is checked before the url, so a builder with neither set fails naming
					// Long, and one with only setChatId(7) called fails naming String.
					Preconditions.checkBuilderRequirement(chatId, Long.class);
					Preconditions.checkBuilderRequirement(url, String.class);
					return new ChatComponentImpl(new ChatComponentModule(), chatId, url);
				}
			}

			private final class NewsComponent implements ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent {
				private Provider<NewsPresenter> newsPresenterProvider;

				NewsComponent(NewsComponentModule newsComponentModule) {
					// DoubleCheck caches the first presenter, so later getController calls on this
					// NewsComponent return that same instance, while another NewsComponent gets
					// its own presenter.
					this.newsPresenterProvider =
							DoubleCheck.provider(
									new NewsPresenterFactory(
											newsComponentModule, AppComponent.this.databaseHelperProvider));
				}

				@Override
				public BaseController getController() {
					return newsPresenterProvider.get();
				}
			}

			/**
			 * Groups the builders and components for screens opened from home; each nested
			 * component is built fresh by its own builder.
			 */
			private final class HomeComponent implements ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent {

				private final class HitchhikeTicketsComponentImpl implements HitchhikeTicketsComponent {

					private final class HitchhikeHistoryComponentImpl implements HitchhikeHistoryComponent {
						/**
						 * Serves as the enclosing instance for HitchhikeTicketInfoBuilder below.
						 */
						private HitchhikeHistoryComponentImpl(HitchhikeHistoryModule module, Long id) {}

						// The mode and the ticket id are required; the related id and the listener may stay null.
						private final class HitchhikeTicketInfoBuilder implements HitchhikeTicketInfoComponent.Builder {
							private Byte mode;
							private Long ticketId;
							private Long relatedTicketId;
							private HitchhikeTicketInfoListener listener;

							HitchhikeTicketInfoBuilder() {}

							@Override
							public HitchhikeTicketInfoComponent.Builder setListener(HitchhikeTicketInfoListener listener) {
								this.listener = listener;
								return this;
							}

							@Override
							public HitchhikeTicketInfoComponent.Builder setRelatedTicketId(Long relatedTicketId) {
								this.relatedTicketId = relatedTicketId;
								return this;
							}

							@Override
							public HitchhikeTicketInfoComponent build() {
								// The mode is checked before the ticket id: calling only
								// setTicketId(5) and then build fails naming Byte, not Long.
								Preconditions.checkBuilderRequirement(mode, Byte.class);
								Preconditions.checkBuilderRequirement(ticketId, Long.class);
								// The related ticket id and listener are passed on exactly as set,
								// so the built component may receive null for either.
								return new HitchhikeTicketInfoComponentImpl(new HitchhikeTicketInfoModule(), mode,
										ticketId, relatedTicketId, listener);
							}

							@Override
							public HitchhikeTicketInfoComponent.Builder setTicketId(long ticketId) {
								// The primitive is boxed here, so requireNonNull never throws;
								// build is where a missing ticket id is caught.
								this.ticketId = Objects.requireNonNull(ticketId);
								return this;
							}

							@Override
							public HitchhikeTicketInfoComponent.Builder setMode(byte mode) {
								// Any byte from -128 to 127 is accepted; no range is checked here.
								this.mode = Objects.requireNonNull(mode);
								return this;
							}
						}
					}

					private final class HitchhikeHistoryBuilder implements HitchhikeHistoryComponent.Builder {
						private Long id;

						HitchhikeHistoryBuilder() {}

						@Override
						public HitchhikeHistoryComponent.Builder setId(Long id) {
							// Null is accepted and kept, since build places no requirement on the
							// id.
							this.id = id;
							return this;
						}

						@Override
						public HitchhikeHistoryComponent build() {
							// The id goes through unchecked, possibly null, together with a new
							// HitchhikeHistoryModule for each build.
							return new HitchhikeHistoryComponentImpl(new HitchhikeHistoryModule(), id);
						}
					}
				}

				private final class HitchhikeTicketsBuilder implements HitchhikeTicketsComponent.Builder {
					HitchhikeTicketsBuilder() {}

					@Override
					public HitchhikeTicketsComponent build() {
						// No setters exist, so build cannot fail; each call returns a separate
						// component with its own module.
						return new HitchhikeTicketsComponentImpl(new HitchhikeTicketsModule());
					}
				}

				private final class CertificateComponent implements ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent {
					private Provider<CertificateViewModelImpl> certificateViewModelImplProvider;

					CertificateComponent(CertificateModule certificateModule) {
						// The presenter reads driver state through the outer dataProvider and is
						// cached per CertificateComponent, so reopening with a new component
						// yields a new presenter.
						this.certificateViewModelImplProvider =
								DoubleCheck.provider(
										new CertificatePresenterFactory(
												certificateModule, AppComponent.this.dataProvider));
					}

					@Override
					public BaseController getController() {
						return certificateViewModelImplProvider.get();
					}
				}

				private final class CertificateBuilder implements ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent.CertificateComponentBuilder {
					CertificateBuilder() {}

					@Override
					public ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent build() {
						// Each build makes a fresh CertificateModule and component, so the
						// presenter cached by a previous component is not reused.
						return new CertificateComponent(new CertificateModule());
					}
				}

				private final class SupportComponent implements ru.aldera.hivetaxidriverapp.ribs.support.SupportComponent {
					private Provider<SupportInteractor> interactorProvider;

					SupportComponent(SupportModule supportModule) {
						// Depends only on its module, not on any AppComponent provider, so it can
						// be built without application-level state.
						this.interactorProvider =
								DoubleCheck.provider(
										new SupportScreenFactory(supportModule));
					}

					@Override
					public BaseController getController() {
						// Cached by DoubleCheck: every call on the same SupportComponent returns
						// the interactor created on the first call.
						return interactorProvider.get();
					}
				}

				private final class SupportBuilder implements ru.aldera.hivetaxidriverapp.ribs.support.SupportComponent.Builder {
					SupportBuilder() {}

					@Override
					public ru.aldera.hivetaxidriverapp.ribs.support.SupportComponent build() {
						return new SupportComponent(new SupportModule());
					}
				}

				private final class DebugComponent implements ru.aldera.hivetaxidriverapp.ribs.debug.DebugComponent {
					private Provider<DebugInteractor> debugInteractorProvider;

					DebugComponent(DebugModule debugModule) {
						// Same lazy, cached pattern as support: one DebugInteractor per
						// DebugComponent, made on first getController.
						this.debugInteractorProvider =
								DoubleCheck.provider(
										new DebugInteractorFactory(debugModule));
					}

					@Override
					public BaseController getController() {
						return debugInteractorProvider.get();
					}
				}

				private final class DebugBuilder implements ru.aldera.hivetaxidriverapp.ribs.debug.DebugComponent.Builder {
					DebugBuilder() {}

					@Override
					public ru.aldera.hivetaxidriverapp.ribs.debug.DebugComponent build() {
						// No arguments are needed, so build always succeeds and returns an
						// independent component.
						return new DebugComponent(new DebugModule());
					}
				}

				private final class AboutComponentImpl implements AboutComponent {
					private Provider<AboutInteractor> aboutInteractorProvider;

					AboutComponentImpl(AboutModule aboutModule) {
						// The About interactor is built only from the module and cached, so
						// repeated getController calls on one component share it.
						this.aboutInteractorProvider =
								DoubleCheck.provider(
										new AboutInteractorFactory(aboutModule));
					}

					@Override
					public BaseController getController() {
						return aboutInteractorProvider.get();
					}
				}

				private final class AboutBuilder implements AboutComponent.Builder {
					AboutBuilder() {}

					@Override
					public AboutComponent build() {
						// Each call yields a new AboutComponentImpl with a fresh module, so
						// interactors are not shared across builds.
						return new AboutComponentImpl(new AboutModule());
					}
				}
			}
		}
	}
}
