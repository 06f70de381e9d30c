// Stand-in for Create's display link settings line: its inputs, saved to the source config.
package com.simibubi.create.foundation.gui;

import java.util.*;
import java.util.function.BiConsumer;

import com.simibubi.create.foundation.gui.widget.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ModularGuiLineBuilder {
    public final Map<String, ScrollInput> inputs = new LinkedHashMap<>();

    public ModularGuiLineBuilder addSelectionScrollInput(int x, int width,
            BiConsumer<SelectionScrollInput, Label> inputTransform, String dataKey) {
        SelectionScrollInput input = new SelectionScrollInput(x, 0, width, 16);
        // Unlike Create, the label only reaches the transform; it is never kept or shown.
        inputTransform.accept(input, new Label(x, 0, Component.m_237113_("")));
        inputs.put(dataKey, input);
        return this;
    }

    public void saveValues(CompoundTag config) {
        inputs.forEach((key, input) -> config.m_128405_(key, input.getState()));
    }
}
