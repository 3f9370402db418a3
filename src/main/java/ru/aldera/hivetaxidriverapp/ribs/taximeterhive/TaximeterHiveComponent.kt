/*
 * Declares the Dagger subcomponent for the TaximeterHive screen, installed with
 * TaximeterHiveModule. It extends the router component and many child-builder interfaces, so one
 * component instance serves the router and every child screen it opens. TaximeterHiveRouter
 * reaches each child builder by casting its component to the matching interface, and those casts
 * succeed because of this list.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import dagger.BindsInstance
import dagger.Subcomponent
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.ParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsComponent
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishBuilder
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.BuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterComponentProvider
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressBuilderHolder

@Subcomponent(modules = [TaximeterHiveModule::class])
interface TaximeterHiveComponent : RouterComponent<TaximeterHiveInteractor>,
    DefaultDialogParentComponent,
    OrderWorkBuilderProvider,
    CallsBuilderProvider,
    TaximeterMenuBuilderProvider,
    OrderDetailsComponent,
    ParentComponent,
    ValidateAddressBuilderHolder,
    BuilderProvider,
    TaximeterComponentProvider,
    ChatBuilderProvider {

    /**
     * Used by TaximeterHiveRouter.showOrderFinish, which calls it directly without a cast because
     * it is declared here and not inherited.
     */
    fun orderFinishBuilder(): OrderFinishBuilder.Builder

    /**
     * The order id passed in is bound as a Long instance in this graph, so a Provider<Long>, such
     * as the one InteractorFactory takes, can receive it.
     */
    @Subcomponent.Builder
    interface Builder {

        /**
         * Устанавливет код заказа для создания RIB'a "TaximeterHive"
         *
         * @param [orderId] код заказа
         */
        @BindsInstance
        fun setOrderId(orderId: Long): Builder

        /**
         * Under Dagger's rules, build throws IllegalStateException if setOrderId was not called
         * first.
         */
        fun build(): TaximeterHiveComponent
    }
}
