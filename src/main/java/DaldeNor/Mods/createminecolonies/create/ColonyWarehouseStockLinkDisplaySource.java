package DaldeNor.Mods.createminecolonies.create;

import DaldeNor.Mods.createminecolonies.blockentity.ColonyWarehouseStockLinkBlockEntity;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;
import com.simibubi.create.foundation.gui.ModularGuiLineBuilder;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Shows the colony's requests on a Display Link: one line per requested item, count and name.
 */
public class ColonyWarehouseStockLinkDisplaySource extends DisplaySource {

    /** Source config key of the request filter; its value is one of the DISPLAY_REQUESTS_ constants. */
    private static final String FILTER = "RequestFilter";

    @Override
    public List<MutableComponent> provideText(DisplayLinkContext context, DisplayTargetStats stats) {
        if (!(context.getSourceBlockEntity() instanceof ColonyWarehouseStockLinkBlockEntity link))
            return List.of();
        return link.getDisplayRequests(context.sourceConfig().m_128451_(FILTER)).stream()
                .limit(stats.maxRows())
                .map(request -> Component.m_237113_(request.count + "x ").m_7220_(request.stack.m_41786_()))
                .toList();
    }

    @Override
    public void initConfigurationWidgets(DisplayLinkContext context, ModularGuiLineBuilder builder, boolean isFirstLine) {
        if (!isFirstLine)
            return;
        // The option index is the filter constant: DISPLAY_REQUESTS_ALL, then DISPLAY_REQUESTS_PLAYER_RESOLVE.
        builder.addSelectionScrollInput(0, 137, (input, label) -> input.forOptions(List.of(
                Component.m_237113_("All open requests"),
                Component.m_237113_("Player & retrying resolvers"))), FILTER);
    }
}
