/*
 * Holds one Compose lambda that renders SquadNameChangeScreen with fixed sample state and
 * callbacks that do nothing. The state is a fresh SquadVoiceState, a SquadData built from empty
 * strings, zero, the general class, the private type and an empty list, and a true flag. The
 * lambda is created once as a static field and handed out through the getter. It keys its Compose
 * group with 1285546983 and reports trace events only while tracing is running.
 */
package com.ll.avatar.mobile.ui.squad;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.obvivia.kmpozonelayer.domain.squad.api.PlayConfig;
import com.obvivia.kmpozonelayer.domain.squad.api.SquadClass;
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData;
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableSingletons$SquadNameChangeFragmentKt {
    public static final ComposableSingletons$SquadNameChangeFragmentKt INSTANCE = new ComposableSingletons$SquadNameChangeFragmentKt();

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(1285546983, false, new Function2<Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Composer composer, Integer num) {
            // The boxed entry point unboxes the Integer and delegates to the int overload, so a
            // null num would throw.
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            // When the masked bits of i equal 2 and the composer allows skipping, the body is not
            // run again and the composer jumps straight to the end of the group.
            if ((i & 0xb) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // Trace start and trace end are both guarded by isTraceInProgress, so they stay paired
            // within one call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1285546983, i, -1,
                        "com.ll.avatar.mobile.ui.squad.ComposableSingletons$SquadNameChangeFragmentKt.lambda-1.<anonymous> (SquadNameChangeFragment.kt:233)");
            }
            SquadVoiceState squadVoiceState = new SquadVoiceState();
            SquadData squadData = new SquadData("", "", "", 0L, SquadClass.TEAM_CLASS_GENERAL, SquadType.TEAM_TYPE_PRIVATE, "", "", null, new PlayConfig("", ""), CollectionsKt.emptyList(), null, 2304, null);
            SquadNameChangeFragmentKt.SquadNameChangeScreen(new SquadSettingUIState(squadVoiceState, squadData, true), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return Unit.INSTANCE;
                }
            }, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String it) {
                    // Even though this callback does nothing, it still rejects a null string,
                    // because checkNotNullParameter throws on null.
                    Intrinsics.checkNotNullParameter(it, "it");
                    return Unit.INSTANCE;
                }
            }, composer, 440);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    public final Function2<Composer, Integer, Unit> getLambda_1$app_domesticRelease() {
        return lambda_1;
    }
}
