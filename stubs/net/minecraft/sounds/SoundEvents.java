// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Only one sound event is defined here, unlike Minecraft's full list.
 */
public class SoundEvents {
    private static final SoundEvent UI_BUTTON_CLICK = new SoundEvent(new ResourceLocation("ui.button.click"));
    public static final Holder<SoundEvent> f_12490_ = () -> UI_BUTTON_CLICK;
}
