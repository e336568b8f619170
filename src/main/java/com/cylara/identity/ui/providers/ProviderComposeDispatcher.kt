/*
 * Runs one of many fixed three-argument bodies, chosen by blockIndex when the object is built;
 * blockIndex never changes after that. Each call to invoke casts its three Any arguments to the
 * types that branch expects and then runs only that branch. Branches 0 and 1 pass a fixed passkey
 * error message to a view model. Most of the others take a Composer and an Int flag word and emit
 * headers, text or shimmer cards, branch 9 adds points to a Path, and branch 10 builds a Modifier.
 * The last three hand their arguments to HttpRequestRetryConfig, and no state is shared between
 * branches or between calls beyond blockIndex itself.
 */
package com.cylara.identity.ui.providers

import androidx.compose.animation.TransitionKt
import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.animation.core.EasingKt
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

import com.cylara.identity.network.responses.PasskeyInitResponse
import com.cylara.identity.ui.kitchen.items.input.ShimmerSizeTracker
import com.cylara.identity.viewmodels.CreatePasskeyViewModel
import com.cylara.identity.viewmodels.PasskeyAuthenticationViewModel
import com.cylara.news.ui.compose.text.HeadersKt
import com.cylara.news.ui.compose.theme.TypographyKt
import com.cylara.news.ui.weather.WeatherShimmerKt

import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

// Shared body for several three-argument lambdas, selected by blockIndex.
class ProviderComposeDispatcher(
    private val blockIndex: Int,
) : Function3<Any, Any, Any, Any> {
    /**
     * The result depends only on blockIndex: indices 0 to 28 each have their own branch, and every
     * other value, negative ones included, falls to the final branch. Each branch casts with as,
     * so an argument of the wrong type throws ClassCastException before any call in that branch
     * runs. Most branches return Unit. Branch 10 returns the Modifier it builds, and branches 27,
     * 28 and the final one return what HttpRequestRetryConfig returns.
     */
    override fun invoke(
        p1: Any,
        p2: Any,
        p3: Any,
    ): Any =
        when (blockIndex) {
            // Only the view model is used, but the init response and the Boolean are still cast. A
            // caller passing other types fails with ClassCastException here, and onPasskeyError is
            // never reached.
            0 ->
                {
                    val viewModel: PasskeyAuthenticationViewModel = p1 as PasskeyAuthenticationViewModel
                    p2 as PasskeyInitResponse
                    p3 as Boolean
                    viewModel.onPasskeyError("Passkey not avaliable on this device")
                    Unit
                }
            // Same steps as branch 0 but for CreatePasskeyViewModel. The message text is written
            // out separately in both branches, so changing one leaves the other as it was.
            1 ->
                {
                    val viewModel: CreatePasskeyViewModel = p1 as CreatePasskeyViewModel
                    p2 as PasskeyInitResponse
                    p3 as Boolean
                    viewModel.onPasskeyError("Passkey not avaliable on this device")
                    Unit
                }
            2 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    // The test keeps bits 0x01 and 0x10 of changed and needs exactly 0x10. With
                    // changed = 0x10 it goes on to composer.h(); with 0x11 or 0x00 the else branch
                    // runs at once. The same test guards every ColumnScope and RowScope branch
                    // below.
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        TextKt.b(
                            StringResources_androidKt.b(composer, com.nbcuni.telemundostation.telemundo51.R.string.onboard_alert_header),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            MaterialTheme.c(composer).d,
                            composer, 0, 0, 65534,
                        )
                        // Unlike the first call, this one passes a padding modifier built on a
                        // fresh Modifier with 16 and 46 in its second and fourth places. It also
                        // passes 48 where the first call passes 0.
                        TextKt.b(
                            StringResources_androidKt.b(composer, com.nbcuni.telemundostation.telemundo51.R.string.onboard_alert_sub_header),
                            PaddingKt.j(Modifier, 0.0f, 16f, 0.0f, 46f, 5),
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 48, 0, 131068,
                        )
                    }
                    Unit
                }
            // The header's modifier starts from a fresh Modifier padded by 16 and shows the
            // literal text Title. p1 only has to be a Modifier for the cast to pass.
            3 ->
                {
                    val modifier: Modifier = p1 as Modifier
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        HeadersKt.SectionHeader(
                            PaddingKt.f(Modifier, 16f),
                            "Title",
                            0L,
                            composer,
                            54,
                            4,
                        )
                    }
                    Unit
                }
            4 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        TextKt.b(
                            "Body",
                            PaddingKt.f(Modifier, 16f),
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 54, 0, 131068,
                        )
                    }
                    Unit
                }
            // Branches 4 and 5 run identical code with the literal text Body. An edit to one has
            // to be copied to the other if both must keep matching.
            5 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        TextKt.b(
                            "Body",
                            PaddingKt.f(Modifier, 16f),
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 54, 0, 131068,
                        )
                    }
                    Unit
                }
            // Branches 6, 7 and 8 are identical: each passes the close string resource to
            // HeadersKt.LabelHeader with a null first argument, 0L, and trailing 0 and 5. A caller
            // built with any of the three indices gets the same output.
            6 ->
                {
                    val scope: RowScope = p1 as RowScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        HeadersKt.LabelHeader(
                            null,
                            StringResources_androidKt.b(composer, com.nbcuni.telemundostation.telemundo51.R.string.close),
                            0L,
                            composer,
                            0,
                            5,
                        )
                    }
                    Unit
                }
            7 ->
                {
                    val scope: RowScope = p1 as RowScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        HeadersKt.LabelHeader(
                            null,
                            StringResources_androidKt.b(composer, com.nbcuni.telemundostation.telemundo51.R.string.close),
                            0L,
                            composer,
                            0,
                            5,
                        )
                    }
                    Unit
                }
            8 ->
                {
                    val scope: RowScope = p1 as RowScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        HeadersKt.LabelHeader(
                            null,
                            StringResources_androidKt.b(composer, com.nbcuni.telemundostation.telemundo51.R.string.close),
                            0L,
                            composer,
                            0,
                            5,
                        )
                    }
                    Unit
                }
            // The points are built from the size alone. The layout direction is cast but takes no
            // part in the points, so both directions give the same path.
            9 ->
                {
                    val path: Path = p1 as Path
                    val size: Size = p2 as Size
                    val layoutDirection: LayoutDirection = p3 as LayoutDirection
                    // Three calls to path.d run in this order. The later two take their values
                    // from the same packed size.a value, so all three points are recomputed
                    // together from whatever size is passed in.
                    path.d(0.0f, 0.0f)
                    path.d(Size.d(size.a), 0.0f)
                    val packedSize = size.a
                    val width = Size.d(packedSize)
                    val divisor = 2f
                    // This point sits at the horizontal center and at the full height. For a
                    // 100 by 40 size it is (50, 40).
                    path.d(width / divisor, Size.b(packedSize))
                    Unit
                }
            // Unlike the other Composer branches, this one returns a Modifier. It is the caller's
            // modifier with an animated background and a positioning callback added, both built
            // from objects stored through the composer on first use.
            10 ->
                {
                    val modifier: Modifier = p1 as Modifier
                    val composer: Composer = p2 as Composer
                    p3 as Int
                    // composer.L here is paired with composer.F just before the result is
                    // returned. Any code added between them must not return early, or only the
                    // first call of the pair would run.
                    composer.L(-1779342873)
                    // When composer.w() returns the Composer.Companion.a marker, a state holding
                    // IntSize(0L) is created and passed to composer.p. When w() returns anything
                    // else, that object is cast and used as is, and no new zero state is made.
                    var rememberedSize = composer.w()
                    if (rememberedSize === Composer.Companion.a) {
                        rememberedSize = SnapshotStateKt.g(IntSize(0L))
                        composer.p(rememberedSize)
                    }
                    val shimmerSize = rememberedSize as MutableState<*>
                    val shimmerTransition: InfiniteTransition =
                        InfiniteTransitionKt.c("shimmer\u221e", composer, 0)
                    val startColor = ColorResources_androidKt.a(composer, com.nbcuni.telemundostation.telemundo51.R.color.greyscale002)
                    val endColor = ColorResources_androidKt.a(composer, com.nbcuni.telemundostation.telemundo51.R.color.greyscale003)
                    // The two colours come from the greyscale002 and greyscale003 colour resources
                    // and are animated by TransitionKt.a over shimmerTransition. The spec passes
                    // 1000 with RepeatMode.Reverse, so on each repeat the value runs back from the
                    // end colour toward the start instead of restarting.
                    val colorState =
                        TransitionKt.a(
                            shimmerTransition,
                            startColor,
                            endColor,
                            AnimationSpecKt.a(AnimationSpecKt.e(1000, 0, EasingKt.d, 2), RepeatMode.Reverse, 0L, 4),
                            composer,
                        )
                    // The current animated value is read from colorState.d, cast to Color and
                    // wrapped in a SolidColor. That background is laid on top of the caller's
                    // modifier.
                    val backgroundModifier = BackgroundKt.a(modifier, SolidColor(colorState.d.value as Color))
                    // This uses the same marker check as the size state. A ShimmerSizeTracker
                    // around shimmerSize is created only when the marker comes back and is passed
                    // to composer.p, so the callback is built around the shimmerSize object
                    // obtained above.
                    var positionCallback = composer.w()
                    if (positionCallback === Composer.Companion.a) {
                        positionCallback = ShimmerSizeTracker(shimmerSize, 26)
                        composer.p(positionCallback)
                    }
                    // The positioning callback is attached after the background, so the returned
                    // modifier carries both, with backgroundModifier as its base.
                    val result =
                        OnGloballyPositionedModifierKt.a(backgroundModifier, positionCallback as Function1<*, *>)
                    composer.F()
                    result
                }
            // Branches 11, 12 and 25 use a wider flag check that also consults composer.K with the
            // caller's modifier before deciding which path to take.
            11 ->
                {
                    val modifier: Modifier = p1 as Modifier
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    // When bits 2 and 4 (mask 6) are both clear, one of them is set from
                    // composer.K(modifier): 4 if it returns true, 2 otherwise. If either bit is
                    // already set, changed is used as it is. For example, changed = 0x10 makes
                    // dirty 0x14 or 0x12.
                    val dirty: Int =
                        if ((changed and 6) == 0) {
                            changed or if (composer.K(modifier)) 4 else 2
                        } else {
                            changed
                        }
                    // Mask 0x13 keeps bits 0x01, 0x02 and 0x10 and needs 0x12 (18). Tracing
                    // changed = 0x10: if K returned false, dirty is 0x12, the test passes and
                    // composer.h() is consulted. If K returned true, dirty is 0x14, which masks to
                    // 0x10, so the else branch runs.
                    if ((dirty and 0x13) == 18 && composer.h()) {
                        composer.D()
                    } else {
                        val title = StringResources_androidKt.b(composer, com.nbcuni.telemundostation.telemundo51.R.string.video_forecast)
                        val titleColor = ColorResources_androidKt.a(composer, com.nbcuni.telemundostation.telemundo51.R.color.labelColorPrimary)
                        val padding = 16f
                        // Here the caller's modifier is the base, and PaddingKt.i adds 16 in its
                        // first three places and 8 in the last. The title and its colour come from
                        // the video_forecast string and the labelColorPrimary colour resources.
                        HeadersKt.SectionHeader(
                            PaddingKt.i(modifier, padding, padding, padding, 8f),
                            title,
                            titleColor,
                            composer,
                            0,
                            0,
                        )
                    }
                    Unit
                }
            12 ->
                {
                    val modifier: Modifier = p1 as Modifier
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    val dirty: Int =
                        if ((changed and 6) == 0) {
                            changed or if (composer.K(modifier)) 4 else 2
                        } else {
                            changed
                        }
                    if ((dirty and 0x13) == 18 && composer.h()) {
                        composer.D()
                    } else {
                        val title = StringResources_androidKt.b(composer, com.nbcuni.telemundostation.telemundo51.R.string.hourly)
                        // The order differs from branch 11. Padding is built on a fresh Modifier,
                        // and the caller's modifier is chained after it with R0, so the caller's
                        // modifier comes after this 16, 16 padding in the chain.
                        HeadersKt.SectionHeader(
                            PaddingKt.j(Modifier, 16f, 16f, 0.0f, 0.0f, 12).R0(modifier),
                            title,
                            ColorResources_androidKt.a(composer, com.nbcuni.telemundostation.telemundo51.R.color.labelColorPrimary),
                            composer,
                            0,
                            0,
                        )
                        // The spacer's size comes from the map_title_bottom_space dimension
                        // resource, applied through SizeKt.h on a fresh Modifier. The caller's
                        // modifier is not part of it.
                        SpacerKt.a(
                            composer,
                            SizeKt.h(
                                Modifier,
                                PrimitiveResources_androidKt.a(composer, com.nbcuni.telemundostation.telemundo51.R.dimen.map_title_bottom_space),
                            ),
                        )
                    }
                    Unit
                }
            13 ->
                {
                    val list: List<*> = p1 as List<*>
                    val composer: Composer = p2 as Composer
                    p3 as Int
                    Unit
                }
            // Branches 14, 15 and 19 to 23 all call WeatherCardShimmer with 0, 3 and false, while
            // branches 16, 17 and 18 use 48, 1 and true. Each index has its own copy, so changing
            // one variant means editing every branch that shares it.
            14 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        WeatherShimmerKt.WeatherCardShimmer(0, 3, composer, null, false)
                    }
                    Unit
                }
            15 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        WeatherShimmerKt.WeatherCardShimmer(0, 3, composer, null, false)
                    }
                    Unit
                }
            16 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        WeatherShimmerKt.WeatherCardShimmer(48, 1, composer, null, true)
                    }
                    Unit
                }
            17 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        WeatherShimmerKt.WeatherCardShimmer(48, 1, composer, null, true)
                    }
                    Unit
                }
            18 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        WeatherShimmerKt.WeatherCardShimmer(48, 1, composer, null, true)
                    }
                    Unit
                }
            19 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        WeatherShimmerKt.WeatherCardShimmer(0, 3, composer, null, false)
                    }
                    Unit
                }
            20 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        WeatherShimmerKt.WeatherCardShimmer(0, 3, composer, null, false)
                    }
                    Unit
                }
            21 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        WeatherShimmerKt.WeatherCardShimmer(0, 3, composer, null, false)
                    }
                    Unit
                }
            22 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        WeatherShimmerKt.WeatherCardShimmer(0, 3, composer, null, false)
                    }
                    Unit
                }
            23 ->
                {
                    val scope: ColumnScope = p1 as ColumnScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        WeatherShimmerKt.WeatherCardShimmer(0, 3, composer, null, false)
                    }
                    Unit
                }
            24 ->
                {
                    val list: List<*> = p1 as List<*>
                    val composer: Composer = p2 as Composer
                    p3 as Int
                    Unit
                }
            // This branch uses the same flag handling as branch 11. The header shows the
            // ten_day_forecast_lbl string, with padding 16 on a fresh Modifier and the caller's
            // modifier chained after it. It passes 0L and a trailing 4 where branch 11 passes a
            // resource colour and 0.
            25 ->
                {
                    val modifier: Modifier = p1 as Modifier
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    val dirty: Int =
                        if ((changed and 6) == 0) {
                            changed or if (composer.K(modifier)) 4 else 2
                        } else {
                            changed
                        }
                    if ((dirty and 0x13) == 18 && composer.h()) {
                        composer.D()
                    } else {
                        HeadersKt.SectionHeader(
                            PaddingKt.f(Modifier, 16f).R0(modifier),
                            StringResources_androidKt.b(composer, com.nbcuni.telemundostation.telemundo51.R.string.ten_day_forecast_lbl),
                            0L,
                            composer,
                            0,
                            4,
                        )
                    }
                    Unit
                }
            // The more_details text gets its style from TypographyKt.buttonTextStyle applied to
            // MaterialTheme.c(composer). Branch 2 instead uses MaterialTheme.c(composer).d
            // directly.
            26 ->
                {
                    val scope: RowScope = p1 as RowScope
                    val composer: Composer = p2 as Composer
                    val changed: Int = p3 as Int
                    if ((changed and 0x11) == 0x10 && composer.h()) {
                        composer.D()
                    } else {
                        TextKt.b(
                            StringResources_androidKt.b(composer, com.nbcuni.telemundostation.telemundo51.R.string.more_details),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            TypographyKt.buttonTextStyle(MaterialTheme.c(composer)),
                            composer, 0, 0, 65534,
                        )
                    }
                    Unit
                }
            // The three Ktor branches return the HttpRequestRetryConfig result directly. Branch 27
            // and the final branch take a request and its response, while branch 28 takes a
            // request builder and a Throwable. A caller must therefore build this object with the
            // index whose argument types it passes.
            27 ->
                HttpRequestRetryConfig.f(p1 as HttpRetryShouldRetryContext, p2 as HttpRequest, p3 as HttpResponse)
            // Any index above 28 or below 0 goes past this branch to the final one. A mistyped
            // index meant for a UI branch would then have its arguments cast to the retry types
            // and throw ClassCastException.
            28 ->
                HttpRequestRetryConfig.h(p1 as HttpRetryShouldRetryContext, p2 as HttpRequestBuilder, p3 as Throwable)
            else ->
                HttpRequestRetryConfig.c(p1 as HttpRetryShouldRetryContext, p2 as HttpRequest, p3 as HttpResponse)
        }
}
