/*
 * Implements a horizontally facing block that hosts ColonyWarehouseStockLinkBlockEntity, picks its
 * outline shape from the facing and drives the entity's client and server ticks. When the block is
 * placed or used with a tuned LogisticallyLinkedBlockItem, it copies the stack's network UUID into
 * the entity's behaviour.freqId. Any other use opens the stock link menu for a server player. That
 * menu receives a buffer holding the address, promise expiry, colony name and a snapshot of the
 * current promises. When the block is replaced by a different block, the entity's onBlockRemoved
 * hook runs.
 */
package DaldeNor.Mods.createminecolonies.block;

import DaldeNor.Mods.createminecolonies.Createminecolonies;
import DaldeNor.Mods.createminecolonies.blockentity.ColonyWarehouseStockLinkBlockEntity;

import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBlockItem;
import com.simibubi.create.foundation.block.IBE;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * A horizontal, one-block-tall stock link block: a pedestal body plus a small
 * front piece on the side it faces.
 */
public class ColonyWarehouseStockLinkBlock extends HorizontalDirectionalBlock
        implements EntityBlock, IBE<ColonyWarehouseStockLinkBlockEntity> {

    /** Main body: a low base plus an upper column. */
    private static final VoxelShape SHAPE_MAIN = Shapes
            .m_83110_(Block.m_49796_(1, 0, 1, 15, 4, 15), Block.m_49796_(2, 4, 2, 14, 16, 14));

    /** Main body plus the front piece on the facing side. */
    private static final VoxelShape SHAPE_NORTH = Shapes.m_83110_(SHAPE_MAIN, Block.m_49796_(5, 0, 0, 11, 4, 1));
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83110_(SHAPE_MAIN, Block.m_49796_(5, 0, 15, 11, 4, 16));
    private static final VoxelShape SHAPE_EAST = Shapes.m_83110_(SHAPE_MAIN, Block.m_49796_(15, 0, 5, 16, 4, 11));
    private static final VoxelShape SHAPE_WEST = Shapes.m_83110_(SHAPE_MAIN, Block.m_49796_(0, 0, 5, 1, 4, 11));

    public ColonyWarehouseStockLinkBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New blocks default to Direction.NORTH until placement picks a facing.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // f_54117_ is added to the state definition here. The constructor's default state,
        // placement and the shape switch all read it, so it must stay registered.
        super.m_7926_(builder.m_61104_(f_54117_));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // The facing is taken from the placement context and then passed through m_122424_, rather
        // than being used directly.
        return m_49966_().m_61124_(f_54117_, ctx.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Each facing maps to a precomputed shape, so no shapes are built per call. The default
        // branch handles NORTH.
        return switch (state.m_61143_(f_54117_)) {
            case SOUTH -> SHAPE_SOUTH;
            case EAST -> SHAPE_EAST;
            case WEST -> SHAPE_WEST;
            default -> SHAPE_NORTH;
        };
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ColonyWarehouseStockLinkBlockEntity(pos, state);
    }

    @Override
    public Class<ColonyWarehouseStockLinkBlockEntity> getBlockEntityClass() {
        return ColonyWarehouseStockLinkBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ColonyWarehouseStockLinkBlockEntity> getBlockEntityType() {
        return Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_BE.get();
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> beType) {
        // The same ticker is returned for any block entity type, and the instanceof check filters
        // out anything else. Based on lvl.m_5776_(), each tick goes to exactly one of clientTick
        // or serverTick.
        return (lvl, pos, s, be) -> {
            if (be instanceof ColonyWarehouseStockLinkBlockEntity link) {
                if (lvl.m_5776_())
                    link.clientTick();
                else
                    link.serverTick();
            }
        };
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // onBlockRemoved is skipped when the new state keeps the same block, for example when only
        // the facing changes. It runs only when the block itself is replaced.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ColonyWarehouseStockLinkBlockEntity link) {
                link.onBlockRemoved();
            }
        }
        // The link is notified before delegating to super, so the block entity lookup at pos above
        // happens first.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Tuning only happens when f_46443_ is false; otherwise the method returns early.
        if (level.f_46443_)
            return;
        // An untuned stack yields null, and the block entity then keeps whatever freqId it already
        // has.
        UUID freq = tunedNetworkFromStack(stack);
        if (freq != null && level.m_7702_(pos) instanceof ColonyWarehouseStockLinkBlockEntity be) {
            be.behaviour.freqId = freq;
            // m_6596_ follows each write to freqId, both here and in the use handler.
            be.m_6596_();
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        // A held logistics item that carries a network tunes this block and ends the interaction
        // without opening the menu. An untuned one falls through to the menu path below.
        if (stack.m_41720_() instanceof LogisticallyLinkedBlockItem) {
            UUID freq = tunedNetworkFromStack(stack);
            if (freq != null) {
                if (!level.f_46443_ && level.m_7702_(pos) instanceof ColonyWarehouseStockLinkBlockEntity be) {
                    be.behaviour.freqId = freq;
                    be.m_6596_();
                    player.m_5661_(
                            Component.m_237113_("tuned to this network"),
                            true);
                }
                // The returned result depends on f_46443_, while the actual tuning and the status
                // message happen only in the branch where it is false.
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }

        if (level.m_5776_())
            return InteractionResult.SUCCESS;

        // The menu opens only for a ServerPlayer whose block entity at pos is a stock link;
        // otherwise CONSUME is returned without a screen.
        if (player instanceof ServerPlayer sp) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ColonyWarehouseStockLinkBlockEntity link) {
                // Field order is pos, address, expiry seconds, colony name, promise count, and
                // then for each promise an item id, a count and an age. The reader on the menu
                // side must consume them in exactly this order.
                NetworkHooks.openScreen(sp, link, buf -> {
                    buf.m_130064_(pos);
                    buf.m_130070_(link.getAddress());
                    buf.writeInt(link.getPromiseExpirySeconds());
                    buf.m_130070_(link.getColonyName());
                    var promises = link.getPromises();
                    buf.writeInt(promises.size());
                    promises.forEach(promise -> {
                        buf.m_130070_(BuiltInRegistries.f_257033_
                                .m_7981_(promise.promisedStack.stack.m_41720_()).toString());
                        // The count is clamped to at least 1, so a promise with count 0 is sent as
                        // 1.
                        buf.writeInt(Math.max(1, promise.promisedStack.count));
                        // Ticks are converted to whole seconds by integer division: 45 ticks gives
                        // 2, and -25 ticks gives -1, which is clamped to 0.
                        buf.writeInt(Math.max(0, promise.ticksExisted / 20));
                    });
                });
            }
        }

        return InteractionResult.CONSUME;
    }

    @Nullable
    private static UUID tunedNetworkFromStack(ItemStack stack) {
        // Returns null when the stack carries no network, and both callers treat null as nothing
        // to tune.
        return LogisticallyLinkedBlockItem.networkFromStack(stack);
    }
}
