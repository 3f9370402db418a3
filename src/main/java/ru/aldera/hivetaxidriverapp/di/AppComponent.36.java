/*
 * Builds the Dagger components behind the app's screens and hands each one the dependencies it
 * needs. Nested builders take a screen's required arguments (offer id, dialog model, chat id and
 * string, order id), check that each was set, then create the component with a fresh module. The
 * driver-state, bus and database-helper providers live in the outer class and are reached through
 * AppComponent.this, so chat and news components built from one AppComponent share them. The news
 * and chat components expose their controller through a DoubleCheck provider, so repeated
 * getController calls on one component return the same object. A builder's setters must run before
 * build, or build throws.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.analytics.StatusTracker;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory_Factory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor2;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.di.OrderFinishComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;
import synthetic.outline.shared.helpers.Outline;

// Dagger component that builds the main screen and the screens opened from it.
public final class AppComponent implements AppComponent2 {
  private Context context;

  private Provider<Context> contextProvider;

  private Provider<StatusTracker> analyticsProvider;

  /**
   * The nested chat component reads this provider and hiveBusProvider through AppComponent.this;
   * the news component does the same with newsRepositoryProvider.
   */
  private Provider<DriverState> dataProvider;

  private Provider<HiveBus> hiveBusProvider;

  private Provider<SettingsDriver> providesSettingsDriverProvider5;

  private Provider<DatabaseHelper> newsRepositoryProvider;

  /**
   * Takes no arguments, so build can be called at once; each call creates a new component with its
   * own MainModule.
   */
  private final class MainBuilder implements MainSubcomponent.Builder {
    @Override
    public MainSubcomponent build() {
      return new MainComponentImpl(new MainModule());
    }
  }

  private final class DriverServiceComponentImpl implements DriverServiceComponent {

    private final class OfferBuilder implements OfferComponent.Builder {
      /**
       * Boxed so that null can mean "not set yet", which is what build checks.
       */
      private Long offerId;

      @Override
      public OfferComponent.Builder setOfferId(long arg0) {
        // The long is autoboxed before the check, so requireNonNull cannot fail here; only this
        // call makes the field non-null.
        this.offerId = Objects.requireNonNull(arg0);
        return this;
      }

      @Override
      public OfferComponent build() {
        // Dagger's checkBuilderRequirement throws IllegalStateException naming Long when
        // setOfferId was never called.
        Preconditions.checkBuilderRequirement(offerId, Long.class);
        return new OfferComponentImpl(new OfferModule(), offerId);
      }
    }

    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton dialogArgs;

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButton arg0) {
        // A null model fails here at once rather than later at build.
        this.dialogArgs = Objects.requireNonNull(arg0);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Throws if setModel never ran; otherwise the stored model is passed with a new
        // DefaultDialogComponent2.
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
      }
    }

    private final class MainComponent implements MainSubcomponent {
      private final class ChatBuilder implements ChatComponent2.Builder {
        private Long chatId;

        private String chatTitle;

        @Override
        public ChatComponent2.Builder setChatId(long arg0) {
          this.chatId = Objects.requireNonNull(arg0);
          return this;
        }

        @Override
        public ChatComponent2.Builder setUrl(String arg0) {
          // The string passed to setUrl is stored in chatTitle and becomes the third constructor
          // argument.
          this.chatTitle = Objects.requireNonNull(arg0);
          return this;
        }

        @Override
        public ChatComponent2 build() {
          // The checks run in this order, so when neither setter was called, the error names Long
          // first.
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          Preconditions.checkBuilderRequirement(chatTitle, String.class);
          return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
        }
      }

      private final class NewsComponentImpl implements NewsComponent {
        private Provider<NewsPresenter> newsPresenterProvider;

        private NewsComponentImpl(NewsInteractor2 newsInteractor2) {
          // DoubleCheck makes the presenter lazy, created on the first get and cached after that;
          // each component gets the fresh interactor that NewsBuilder passes in.
          this.newsPresenterProvider = DoubleCheck.provider(new NewsPresenterFactory(newsInteractor2, AppComponent.this.newsRepositoryProvider));
        }

        @Override
        public BaseController getController() {
          // Returns the cached presenter, so two calls on one news component yield the same
          // controller.
          return newsPresenterProvider.get();
        }
      }

      private final class NewsBuilder implements NewsComponent.Builder {
        @Override
        public NewsComponent build() {
          return new NewsComponentImpl(new NewsInteractor2());
        }
      }

      private final class TaximeterComponent implements TaximeterParentComponent {

        private final class TaximeterMenuBuilderImpl implements TaximeterMenuComponent.Builder {
          private Long orderId;

          @Override
          public TaximeterMenuComponent.Builder setOrderId(long arg0) {
            this.orderId = Objects.requireNonNull(arg0);
            return this;
          }

          @Override
          public TaximeterMenuComponent build() {
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            // Each build creates a new TaximeterMenuModule, so menus built for different orders do
            // not share a module.
            return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), orderId);
          }
        }

        private final class OrderFinishComponentBuilderImpl implements OrderFinishComponent.Builder {
          private Long orderId;

          @Override
          public OrderFinishComponent.Builder setOrderId(long arg0) {
            this.orderId = Objects.requireNonNull(arg0);
            return this;
          }

          @Override
          public OrderFinishComponent build() {
            // Same requirement as the menu builder: calling build without setOrderId throws.
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderFinishComponentImpl(new OrderFinishModule(), orderId);
          }
        }

        private final class ChatComponent implements ChatComponent2 {
          private Provider<Long> chatIdProvider;

          private Provider<String> chatUrlProvider;

          private Provider<WsChatConnector> wsChatConnectorProvider;

          private Provider<ChatInteractor> chatPresenterProvider;

          private ChatComponent(ChatModule chatModule, Long chatId, String chatTitle) {
            // InstanceFactory wraps the fixed id and string as providers that return the same
            // value on every get, so the presenter factory can take them like any other
            // dependency.
            this.chatIdProvider = InstanceFactory.create(chatId);
            this.chatUrlProvider = InstanceFactory.create(chatTitle);
            this.wsChatConnectorProvider = Outline.wsChatConnectorProvider(chatModule);
            // The generated factory expects its arguments in this order: module, chat id, string,
            // driver state, connector, bus. DoubleCheck ensures the presenter is created only once
            // per ChatComponent.
            this.chatPresenterProvider = DoubleCheck.provider(ChatPresenterFactory_Factory.create(chatModule, chatIdProvider, chatUrlProvider, AppComponent.this.dataProvider, wsChatConnectorProvider, AppComponent.this.hiveBusProvider));
          }

          @Override
          public BaseController getController() {
            // Returns the presenter cached by DoubleCheck, so repeated calls give the same
            // controller.
            return chatPresenterProvider.get();
          }
        }

        private final class ChatComponentBuilderImpl implements ChatComponent2.Builder {
          private Long chatId;

          private String chatTitle;

          @Override
          public ChatComponent2.Builder setChatId(long arg0) {
            this.chatId = Objects.requireNonNull(arg0);
            return this;
          }

          @Override
          public ChatComponent2.Builder setUrl(String arg0) {
            // The string given to setUrl is kept in chatTitle and reaches the component as the
            // chat string provider.
            this.chatTitle = Objects.requireNonNull(arg0);
            return this;
          }

          @Override
          public ChatComponent2 build() {
            Preconditions.checkBuilderRequirement(chatId, Long.class);
            Preconditions.checkBuilderRequirement(chatTitle, String.class);
            // Throws unless both setters ran first; each build creates a new ChatComponent with
            // its own ChatModule, so separate chats do not share a presenter.
            return new ChatComponent(new ChatModule(), chatId, chatTitle);
          }
        }
      }
    }
  }
}
