/*
 * Registers an operator command that walks the loaded stock links of the sender's level and clears
 * each one's promises. It reports totals to the sender and returns the number of promises cleared
 * as the command result.
 */
package DaldeNor.Mods.createminecolonies.command;

import DaldeNor.Mods.createminecolonies.Createminecolonies;
import DaldeNor.Mods.createminecolonies.blockentity.ColonyWarehouseStockLinkBlockEntity;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * /createminecolonies clearpromises: clears the promises of every loaded stock link in the
 * command's level. Needs permission level 2.
 */
public final class ClearPromisesCommand {

    private ClearPromisesCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root literal, so a source below level 2 gets a syntax
        // error instead of running the subcommand.
        dispatcher.register(Commands.m_82127_(Createminecolonies.MODID)
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("clearpromises")
                        .executes(context -> clearPromises(context.getSource()))));
    }

    private static int clearPromises(CommandSourceStack source) {
        int promises = 0;
        int links = 0;
        for (ColonyWarehouseStockLinkBlockEntity link : ColonyWarehouseStockLinkBlockEntity.getLoaded(source.m_81372_())) {
            int count = link.getPromiseCount();
            // Links without promises are skipped, so the link total counts only links that were
            // cleared; two links holding two promises each report 4 from 2.
            if (count == 0)
                continue;
            promises += count;
            links++;
            link.clearPromises();
        }
        String message = "Cleared " + promises + " promise(s) from " + links + " stock link(s)";
        source.m_288197_(() -> Component.m_237113_(message), true);
        return promises;
    }
}
