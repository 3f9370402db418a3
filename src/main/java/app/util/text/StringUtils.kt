/*
 * Top-level helpers compiled into one JVM class named StringUtils. Most of them build strings by
 * appending to a new or caller-supplied StringBuilder or StringBuffer. The rest wrap generated
 * factories in Dagger's DoubleCheck provider so each instance is created once and cached, set up
 * the default dialog component and router, do small float and double arithmetic, and read a binder
 * wrapper from a Parcel. The functions share no state; only those given a builder or buffer change
 * anything the caller holds.
 */
@file:JvmName("StringUtils")

package app.util.text

import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.gms.dynamic.IObjectWrapper

import dagger.internal.DoubleCheck
import dagger.internal.Factory

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Arrays
import javax.inject.Provider

import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractorFactory
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.builder
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenterFactory
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgsFactory
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent2
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractorFactory
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent2
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenterFactory
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractorFactory
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule

/**
 *  Концатенация строк
 */
fun concatStrings(str1: String, str2: String): StringBuilder =
    StringBuilder().append(str1).append(str2)

/**
 *  Exception в NoClassDefFoundError
 */
fun ClassNotFoundException.toNoClassDefError(): Throwable =
    NoClassDefFoundError().initCause(this)

/**
 *  Провайдер для CarsInteractor
 */
fun createCarsProvider(
    module: CarsModule,
    routerProvider: Provider<DriverState>,
) = DoubleCheck.provider<_>(CarsInteractorFactory(module, routerProvider))

/**
 *  Провайдер для ChatModule
 */
fun createChatProvider(component: ChatComponent) = DoubleCheck.provider<_>(ChatModule(component))

/**
 *  Провайдер для DefaultDialogPresenter
 */
fun createDefaultDialogProvider(module: DefaultDialogComponent2, routerProvider: Factory<*>) =
    DoubleCheck.provider<_>(DefaultDialogPresenterFactory(module, routerProvider))

/**
 *  Провайдер для EditDialogArgs
 */
fun createEditDialogProvider(
    module: EditDialogModule,
    listenerProvider: Factory<EditDialogArgs>,
) = DoubleCheck.provider<_>(EditDialogArgsFactory(module, listenerProvider))

/**
 *  Провайдер для OrderLateArrivalInteractor
 */
internal fun createOrderLateArrivalProvider(
    module: OrderLateArrivalComponent2,
    singleChoiceDialogListenerProvider : Factory<Long>,
    searchInteractorProvider: Provider<HiveBus>,
) = DoubleCheck.provider<_>(OrderLateArrivalInteractorFactory(module, singleChoiceDialogListenerProvider, searchInteractorProvider))

/**
 *  Провайдер для SingleChoiceDialogPresenter
 */
fun createSingleChoiceDialogProvider(
    module: SingleChoiceDialogComponent2,
    listenerProvider: Factory<SingleChoiceDialogArgs>,
) = DoubleCheck.provider<_>(SingleChoiceDialogPresenterFactory(module, listenerProvider))

/**
 *  (hashCode + offset) * multiplier
 */
fun hashCombine(text: String, offset: Int, multiplier: Int): Int {
    // Int arithmetic wraps on overflow without an error; for example, "a".hashCode() is 97, so
    // offset 3 and multiplier 31 give (97 + 3) * 31 = 3100.
    return (text.hashCode() + offset) * multiplier
}

/**
 *  Провайдер для StandsInteractor
 */
fun createStandsProvider(
    module: StandsModule,
    routerProvider: Provider<DriverState>,
    messageInfoProvider: Provider<HiveBus>
) = DoubleCheck.provider<_>(StandsInteractorFactory(module, routerProvider, messageInfoProvider))

/**
 * Собирает компонент диалога; передаётся последний аргумент
 */
fun DefaultDialogParentComponent.buildDefaultDialogConfig(
    receiverName: String,
    checkedButton: DefaultDialogButton,
    checkedButtonName: String,
    button: DefaultDialogButton?
): DefaultDialogComponent = builder().setModel(button!!).build()

/**
 * The tag is assigned after construction, so the router's constructor cannot see it.
 */
fun createDefaultDialogRouter(component: DefaultDialogComponent, tag: String): DefaultDialogRouter {
    return DefaultDialogRouter(component).also { it.tag = tag }
}

fun String.concatFragment(fragment: Fragment) {
    // результат не используется
    val text = this + fragment
}

fun String.toCharArrayChecked(valueName: String, resultName: String): CharArray {
    val cs = toCharArray()
    return cs
}

/**
 * Инфлейт разметки через контекст группы
 */
fun ViewGroup.inflateView(
    layoutId: Int,
    parent: ViewGroup?,
    attachToRoot: Boolean
): View = LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot)

/**
 *  Parcel to iObjectWrapper
 */
fun Parcel.readObjectWrapper(): IObjectWrapper?
{
    // The binder is read before recycle because a recycled Parcel goes back to the pool and must
    // not be read again.
    val wrapper = IObjectWrapper.Stub.asInterface(readStrongBinder())
    // The caller gives up the Parcel here and must not use it after this call returns.
    recycle()
    return wrapper
}

/**
 * length only presizes the builder and does not limit the result; for example, "a", 1, "b", 2
 * gives "a1b2".
 */
fun buildStringIntStringInt(length: Int, text1: String, number1: Int, text2: String, number2: Int): String {
    return buildString(length) {
        append(text1)
        append(number1)
        append(text2)
        append(number2)
    }
}

fun buildStringInt(length: Int, text: String, number: Int): String {
    return buildString(length) {
        append(text)
        append(number)
    }
}

/**
 * The result is offset plus the scaled difference, not start plus it; for example, stop 10, start
 * 2, fraction 0.5 and offset 2 give 8 * 0.5 + 2 = 6, and passing start as offset gives ordinary
 * interpolation.
 */
fun lerpDouble(
    stop: Double,
    start: Double,
    fraction: Double,
    offset: Double
): Double = (stop - start) * fraction + offset

/**
 * Same formula as lerpDouble, computed in Float precision.
 */
fun lerpFloat(
    stop: Float,
    start: Float,
    fraction: Float,
    offset: Float
): Float = (stop - start) * fraction + offset

fun buildStringThree(length: Int, first: String, second: String, third: String): String {
    return buildString(length) {
        append(first)
        append(second)
        append(third)
    }
}

fun concatStringInt(base: String, number: Int): String = base + number
/**
 * Evaluation runs left to right from a String, so number is appended as text and never added to
 * anything.
 */
fun concatStringIntString(text1: String, number: Int, text2: String): String = text1 + number + text2
/**
 * For example, "v", 1, ".", 2 gives "v1.2".
 */
fun concatStringIntStringInt(digits: String, digits1: Int, digits2: String, digits3: Int): String =
    digits + digits1 + digits2 + digits3

fun concatStringLong(text: String, number: Long): String = text + number
fun concatStringFragmentString(text1: String, fragment: Fragment, text2: String): String = text1 + fragment + text2
/**
 * A null obj is appended as the text "null".
 */
fun concatStringObject(text: String, obj: Any?): String = text + obj

fun concatViaStringBuffer(a: String, b: String): String {
    val sb = StringBuffer()
    sb.append(a)
    sb.append(b)
    return sb.toString()
}

fun concatStrings2(a: String, b: String): String {
    return StringBuilder().append(a).append(b).toString()
}

fun concatStrings3(a: String, b: String, c: String): String {
    return StringBuilder().append(a).append(b).append(c).toString()
}

/**
 * Math.round on a Float rounds half up to an Int and returns 0 for NaN; for example, (1.0 + 0.5) *
 * 3 = 4.5 gives 5.
 */
fun scaleAndRound(base: Float, addend: Float, scale: Float): Int {
    return Math.round((base + addend) * scale)
}

/**
 * text and suffix are joined before the append, and the return value is the whole builder,
 * including earlier content; for example, a builder holding "ab" with "c" and "d" returns "abcd".
 */
fun appendConcatAndGet(text: String, suffix: String, builder: StringBuilder, resultName: String): String {
    builder.append(text + suffix)
    return builder.toString()
}

/**
 * The caller's buffer keeps the appended key and value, and the returned string includes
 * everything the buffer already held.
 */
fun appendTwoToBuffer(buffer: StringBuffer, key: String, value: String): String {
    buffer.append(key).append(value)
    return buffer.toString()
}

/**
 * The number is appended as decimal digits, and the returned string covers the builder's full
 * contents.
 */
fun appendIntAndString(builder: StringBuilder, number: Int, text: String): String {
    builder.append(number).append(text)
    return builder.toString()
}

fun appendTwoToBuilder(builder: StringBuilder, part1: String, part2: String): String {
    builder.append(part1).append(part2)
    return builder.toString()
}

/**
 * The three parts are appended in argument order to the caller's builder.
 */
fun appendThreeToBuilder(builder: StringBuilder, first: String, second: String, third: String): String {
    builder.append(first).append(second).append(third)
    return builder.toString()
}

/**
 * The Boolean is appended as "true" or "false"; for example, false and '!' append "false!".
 */
fun appendBooleanAndChar(builder: StringBuilder, isActive: Boolean, symbol: Char): String {
    builder.append(isActive).append(symbol)
    return builder.toString()
}

fun formatDecimalAndAppend(
    value: BigDecimal,
    decimals: Int,
    rounding: RoundingMode,
    formatter: NumberFormat,
    builder: StringBuilder
): String {
    // Rounding to decimals happens before formatting, so 2.345 with 2 decimals and HALF_UP becomes
    // 2.35, and the formatter's own digit settings may change it again. RoundingMode.UNNECESSARY
    // throws ArithmeticException when rounding would be needed.
    val result = formatter.format(value.setScale(decimals, rounding))
    // Only the formatted piece is returned, not the builder's accumulated text.
    builder.append(result)
    return result
}

fun formatArgs(
    args: Array<Any?>,
    count: Int,
    format: String,
    resultName: String
): String {
    // Arrays.copyOf truncates to count or pads with nulls, and a negative count throws.
    // String.format uses the default locale; for example, args [1, 2, 3], count 2 and "%s-%s" give
    // "1-2".
    val result = String.format(format, *Arrays.copyOf(args, count))
    return result
}

/**
 * The buffer is returned, not a string, so the caller can keep appending.
 */
fun newStringBufferWith(initial: String): StringBuffer {
    val sb = StringBuffer()
    sb.append(initial)
    return sb
}

fun newStringBuilderWith(initialValue: String): StringBuilder {
    val sb = StringBuilder()
    sb.append(initialValue)
    return sb
}

/**
 * Kotlin's nullable toString turns null into "null", so a null value with number 1 gives 4 + 1 =
 * 5.
 */
fun lengthPlus(value: String?, number: Int): Int {
    return value.toString().length + number
}

/**
 * For example, "id" and ':' give a builder holding "id:", ready for further appends.
 */
fun newStringBuilderWithChar(prefix: String, suffix: Char): StringBuilder {
    return StringBuilder().apply {
        append(prefix)
        append(suffix)
    }
}

/**
 * count is appended as decimal digits between prefix and suffix; for example, "x", 3 and "y" give
 * "x3y".
 */
fun newStringBuilderWithIntAndString(
    prefix: String,
    count: Int,
    suffix: String
): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix)
    builder.append(count)
    builder.append(suffix)
    return builder
}
