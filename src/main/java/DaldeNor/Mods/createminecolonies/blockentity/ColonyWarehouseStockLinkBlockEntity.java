/*
 * Block entity that links a MineColonies colony to a Create logistics network. Each poll reads the
 * colony's open deliverable requests, picks an in-stock item for each, broadcasts a package order
 * to a configured address and records each order as a promise. serverTick drives the cycle: it
 * ticks and expires promises, counts down pollCooldown, then runs pollAndDispatch, which calls
 * collectBuildingRequests and cleanupFulfilledPromises before dispatching. The promise queue is
 * the shared state: it gates dispatch, is rebuilt by the expiry, cleanup and normalization passes,
 * and reaches clients as a compact snapshot through write and read. A static weak set tracks
 * loaded instances for lookup by level.
 */
package DaldeNor.Mods.createminecolonies.blockentity;

import DaldeNor.Mods.createminecolonies.Config;
import DaldeNor.Mods.createminecolonies.Createminecolonies;
import DaldeNor.Mods.createminecolonies.menu.ColonyWarehouseStockLinkMenu;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.requestsystem.manager.IRequestManager;
import com.minecolonies.api.colony.requestsystem.request.IRequest;
import com.minecolonies.api.colony.requestsystem.request.RequestState;
import com.minecolonies.api.colony.requestsystem.requestable.IConcreteDeliverable;
import com.minecolonies.api.colony.requestsystem.requestable.IDeliverable;
import com.minecolonies.api.colony.requestsystem.resolver.IRequestResolver;
import com.minecolonies.api.colony.requestsystem.token.IToken;
import com.mojang.logging.LogUtils;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBehaviour;
import com.simibubi.create.content.logistics.packagerLink.LogisticsManager;
import com.simibubi.create.content.logistics.packagerLink.RequestPromise;
import com.simibubi.create.content.logistics.packagerLink.RequestPromiseQueue;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.helpers.MessageFormatter;

/**
 * Stock link block entity.
 *
 * Every POLL_RATE server ticks it reads the linked colony's requests assigned to the
 * player and retrying resolvers, filters out everything a promise already covers or
 * no stock exists for, and sends the leftovers to the configured address as a
 * package request. While a promise is outstanding for an item, that item is skipped
 * by the scanner until the colony stops requesting it or the promise's expiry elapses.
 * A promise expiry of 0 (the default) disables expiry; positive values release a
 * promise after that many seconds.
 */
public class ColonyWarehouseStockLinkBlockEntity extends SmartBlockEntity implements MenuProvider {
    /**
     * Request filter for getDisplayRequests and collectBuildingRequests. With 0, every building's
     * open requests are added to the resolver-assigned ones. With DISPLAY_REQUESTS_PLAYER_RESOLVE
     * (1), which dispatch always uses, only the player and retrying resolver assignments are read.
     */
    public static final int DISPLAY_REQUESTS_ALL = 0;
    public static final int DISPLAY_REQUESTS_PLAYER_RESOLVE = 1;
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Server ticks between two scans (20 ticks = 1 second). */
    private static final int POLL_RATE = 40;

    /**
     * A default of 0 seconds makes promiseExpiryTicks 0, which pruneExpiredPromises treats as
     * never expiring.
     */
    private static final int DEFAULT_PROMISE_EXPIRY_SECONDS = 0;

    /**
     * Destination for broadcast package orders; setAddress stores it stripped, and a blank value
     * makes every poll stop early.
     */
    private String address = "";

    /**
     * Expiry in ticks, a multiple of 20 because setPromiseExpirySeconds and read both multiply
     * whole seconds by 20; 0 disables expiry.
     */
    private int promiseExpiryTicks = DEFAULT_PROMISE_EXPIRY_SECONDS * 20;
    /** Colony name from the last poll, returned when the colony can't be looked up. */
    private String cachedColonyName = "";

    /**
     * Ticks left before the next poll; set to POLL_RATE after each poll and forced to 0 when
     * promises expire.
     */
    private int pollCooldown = 0;

    /**
     * Debug output buffered during a poll, or null outside one.
     * {@link #flushDebug()} skips polls whose output equals the previous one.
     */
    private List<String> debugBuffer = null;
    /** Last flushed scan transcript; used to skip identical consecutive scans. */
    private String lastDebugScan = "";
    /**
     * Outstanding package orders, one RequestPromise per sent stack, with onPromisesChanged as the
     * change callback. Several rebuild passes reassign this field, so a reference to an earlier
     * queue stops reflecting the block's promises.
     */
    private RequestPromiseQueue promiseQueue = new RequestPromiseQueue(this::onPromisesChanged);

    // Caches the registry scan per deliverable so it is not repeated every poll.
    private final Map<String, List<ItemStack>> matchedItemsCache = new HashMap<>();

    /**
     * Its freqId names the Create network that is queried for stock and used for broadcasts; a
     * null freqId makes the poll stop early.
     */
    public LogisticallyLinkedBehaviour behaviour;

    /**
     * Loaded instances, held in a weak set so an entity that is never invalidated can still be
     * collected; every access synchronizes on the set.
     */
    private static final Set<ColonyWarehouseStockLinkBlockEntity> LOADED = Collections.newSetFromMap(new WeakHashMap<>());

    private static final String TAG_ADDRESS = "Address";
    private static final String TAG_RETRY_SECONDS = "RetrySeconds";
    private static final String TAG_PROMISES = "Promises";
    private static final String TAG_CLIENT_PROMISES = "ClientPromises";
    private static final String TAG_CLIENT_ITEM = "Item";
    private static final String TAG_CLIENT_COUNT = "Count";
    private static final String TAG_CLIENT_AGE = "Age";

    public ColonyWarehouseStockLinkBlockEntity(final BlockPos pos, final BlockState state) {
        super(Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_BE.get(), pos, state);
        setLazyTickRate(20);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
        behaviours.add(behaviour = new LogisticallyLinkedBehaviour(this, false));
    }

    /**
     * Client side only keeps the link alive and ticks the promise queue; only serverTick runs
     * expiry and polling.
     */
    public void clientTick() {
        LogisticallyLinkedBehaviour.keepAlive(behaviour);
        promiseQueue.tick();
    }

    /**
     * Promises are ticked and expired every tick, but the scan runs only when pollCooldown is 0. A
     * poll sets it to 40, the next 40 ticks count it down and return, and the tick after that
     * polls, so scans happen once per 41 ticks unless expiry resets the countdown.
     */
    public void serverTick() {
        LogisticallyLinkedBehaviour.keepAlive(behaviour);

        promiseQueue.tick();
        pruneExpiredPromises();

        if (pollCooldown > 0) {
            pollCooldown--;
            return;
        }
        pollCooldown = POLL_RATE;

        // Buffering starts only with debug logging on; the finally block flushes and nulls the
        // buffer even if the poll throws, so later debug calls do not keep appending to a stale
        // buffer.
        if (Config.debugLogging)
            debugBuffer = new ArrayList<>();
        try {
            pollAndDispatch();
        } finally {
            flushDebug();
        }
    }

    private void pollAndDispatch() {
        IColony colony = getColony();

        // The cached name is refreshed and synced before any early return, so the menu shows the
        // current colony name even when the block has no address or network.
        String newColonyName = colony == null ? "" : colony.getName();
        if (!newColonyName.equals(cachedColonyName)) {
            cachedColonyName = newColonyName;
            sendData();
        }

        if (address.isBlank()) {
            debug("poll skipped: no logistics address configured");
            return;
        }

        if (colony == null) {
            debug("poll skipped: block is not inside a colony");
            return;
        }

        if (behaviour.freqId == null) {
            debug("poll skipped: block is not tuned to a logistics network (freqId is null)");
            return;
        }

        debug("=== poll start === colony='{}' address='{}' freqId={} promises={}", colony.getName(), address, behaviour.freqId, promiseQueue.flatten(false).size());

        // Requests are collected before cleanup, so the promise check inside
        // collectBuildingRequests still sees promises that cleanupFulfilledPromises drops on this
        // same poll; those items become eligible on the next poll.
        List<BigItemStack> currentRequests = collectBuildingRequests(colony, true, DISPLAY_REQUESTS_PLAYER_RESOLVE);
        cleanupFulfilledPromises(colony);

        // Totals promised counts per item key, treating a count below 1 as 1. For example, two
        // promises for the same item with counts 3 and 5 give 8. Any positive total blocks a new
        // order for that item.
        Map<String, Integer> promisedByItem = new HashMap<>();
        for (RequestPromise promise : promiseQueue.flatten(false)) {
            if (promise.promisedStack != null && promise.promisedStack.stack != null) {
                String key = itemKey(promise.promisedStack.stack);
                promisedByItem.merge(key, Math.max(1, promise.promisedStack.count), Integer::sum);
            }
        }

        int sentCount = 0;
        debug("dispatch: {} candidate item(s) after filtering", currentRequests.size());
        for (BigItemStack request : currentRequests) {
            if (request.stack == null || request.stack.m_41619_()) {
                debug("  SKIP <empty stack>");
                continue;
            }

            String key = itemKey(request.stack);
            int promised = promisedByItem.getOrDefault(key, 0);

            if (promised > 0) {
                debug("  SKIP {} x{} - already promised x{} (promise is only released when the colony stops requesting it, or when the expiry elapses; expiry is {})", key, request.count, promised, promiseExpiryTicks <= 0 ? "DISABLED" : (promiseExpiryTicks / 20) + "s");
                continue;
            }

            // Stock is queried with the m_255036_(1) copy of the request stack, and the same copy
            // becomes the template of the order.
            ItemStack requestTemplate = request.stack.m_255036_(1);
            if (requestTemplate.m_41619_()) {
                debug("  SKIP {} - template copy came back empty", key);
                continue;
            }

            int available = LogisticsManager.getStockOf(behaviour.freqId, requestTemplate, null);
            if (available <= 0) {
                debug("  SKIP {} x{} - Create network reports no stock on freqId={}", key, request.count, behaviour.freqId);
                continue;
            }

            // Orders no more than the network reports: a request for 64 with 20 in stock sends 20,
            // and the rest is not ordered until the promise for this item is released.
            int missing = Math.min(request.count, available);
            BigItemStack promisedStack = new BigItemStack(requestTemplate, missing);
            // The order is a PLAYER request with one stack and no crafts. Only a true return
            // creates a promise, so a failed broadcast is tried again on the next poll.
            boolean sent = LogisticsManager.broadcastPackageRequest(behaviour.freqId, LogisticallyLinkedBehaviour.RequestType.PLAYER, PackageOrderWithCrafts.simple(List.of(promisedStack)), null, address);
            if (sent) {
                promiseQueue.add(new RequestPromise(promisedStack));
                // Records the new promise locally so later entries in this loop see the item as
                // promised.
                promisedByItem.put(key, missing);
                sentCount++;
                debug("  SENT {} x{} (requested x{}, stock x{}) to address '{}'", key, missing, request.count, available, address);
            } else {
                debug("  FAILED {} x{} - broadcastPackageRequest returned false (no packager reachable on this network, or address '{}' has no target)", key, missing, address);
            }
        }

        debug("=== poll end === sent {} of {} candidate(s)", sentCount, currentRequests.size());
    }

    /**
     * Formats SLF4J-style {} placeholders. Inside a poll, lines are buffered for flushDebug;
     * otherwise they are logged at once, prefixed with f_58858_.m_123344_().
     */
    private void debug(String message, Object... args) {
        if (!Config.debugLogging)
            return;
        String line = MessageFormatter.arrayFormat(message, args).getMessage();
        if (debugBuffer != null)
            debugBuffer.add(line);
        else
            LOGGER.info("[StockLink {}] {}", f_58858_.m_123344_(), line);
    }

    /** Emits the buffered scan transcript, unless it is identical to the previous one. */
    private void flushDebug() {
        // The field is cleared first, so debug calls made after the flush log immediately.
        List<String> lines = debugBuffer;
        debugBuffer = null;
        if (lines == null || lines.isEmpty())
            return;
        // Compares the whole transcript through List.toString. A poll that repeats the previous
        // one word for word prints nothing, while a single changed line prints every line.
        String joined = lines.toString();
        if (joined.equals(lastDebugScan))
            return;
        lastDebugScan = joined;
        for (String line : lines)
            LOGGER.info("[StockLink {}] {}", f_58858_.m_123344_(), line);
    }

    /**
     * Creates a promise with a specific age, so promises rebuilt into a new
     * queue keep the age they had before.
     */
    private static RequestPromise agedPromise(int age, BigItemStack stack) {
        RequestPromise promise = new RequestPromise(stack);
        promise.ticksExisted = age;
        return promise;
    }

    /**
     * Built only from the stack's item through the f_257033_ registry, so stacks of the same item
     * share a key whatever their count or other data; stackFromKey parses this string back.
     */
    private static String itemKey(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
    }

    @Nullable
    private IColony getColony() {
        // Without a level there is no colony. Otherwise the colony manager is asked for the colony
        // at f_58857_ and f_58858_, and every caller handles a null result.
        if (f_58857_ == null)
            return null;
        return IColonyManager.getInstance().getColonyByPosFromWorld(f_58857_, f_58858_);
    }

    /**
     * Same collection as dispatch but with forDispatch false: no stock checks, no promise
     * filtering and no debug output. Returns an empty list outside a colony.
     */
    public List<BigItemStack> getDisplayRequests(int requestFilter) {
        IColony colony = getColony();
        if (colony == null)
            return List.of();
        return collectBuildingRequests(colony, false, requestFilter);
    }

    /**
     * One pass over the colony request manager: collects requests assigned to the
     * player and retrying resolvers and, only when filtered for ALL, the open
     * requests of every building.
     */
    private List<BigItemStack> collectBuildingRequests(IColony colony, boolean forDispatch, int requestFilter) {
        // Results are keyed by item key so several requests for the same item merge into one
        // stack; resolverCounts only feeds the debug summary.
        IRequestManager rm = colony.getRequestManager();
        Map<String, BigItemStack> aggregated = new HashMap<>();
        Map<String, Integer> resolverCounts = new HashMap<>();

        // The LinkedHashSet keeps first-seen order and drops tokens that are assigned to both
        // resolvers or also open on a building, so no request is counted twice.
        Set<IToken<?>> tokens = new LinkedHashSet<>();
        // If reading either resolver throws, the tokens gathered so far are kept and the scan goes
        // on with them, plus building requests when filtering for ALL.
        try {
            tokens.addAll(rm.getPlayerResolver().getAllAssignedRequests());
            tokens.addAll(rm.getRetryingRequestResolver().getAllAssignedRequests());
        } catch (Exception e) {
            if (forDispatch)
                debug("could not read resolver assignments: {}", e.toString());
        }

        // Open building requests are only included when the caller asks for ALL.
        if (requestFilter == DISPLAY_REQUESTS_ALL)
            for (IBuilding building : colony.getServerBuildingManager().getBuildings().values())
                for (Collection<IToken<?>> buildingTokens : building.getOpenRequestsByRequestableType().values())
                    tokens.addAll(buildingTokens);

        int totalRequests = 0;
        int validRequests = 0;

        if (forDispatch)
            debug("{} assigned request token(s) from player + retrying resolvers", tokens.size());

        for (IToken<?> token : tokens) {
            totalRequests++;
            IRequest<?> request = rm.getRequestForToken(token);
            if (request == null)
                continue;

            String resolverName = "unassigned";
            try {
                IRequestResolver<?> resolver = rm.getResolverForRequest(token);
                if (resolver != null) {
                    resolverName = resolver.getClass().getSimpleName();
                    resolverCounts.merge(resolverName, 1, Integer::sum);
                }
            } catch (Exception e) {
                resolverName = "resolverLookupError";
            }

            RequestState state = request.getState();
            // Skips completed requests and any state whose name contains CANCELLED, matching the
            // state by name rather than by a fixed constant.
            if (state == RequestState.COMPLETED || state.name().contains("CANCELLED"))
                continue;

            String requesterName;
            try {
                requesterName = request.getRequester().getRequesterDisplayName(rm, request).getString();
            } catch (Exception e) {
                requesterName = "unknown";
            }

            if (forDispatch)
                debug("  request '{}' from '{}' | state={} requestable={} resolver={}",
                        request.getShortDisplayString().getString(), requesterName, state, request.getRequest().getClass().getSimpleName(), resolverName);

            // Only IDeliverable requests carry an item and a count to ship; other requestable
            // types are ignored.
            if (!(request.getRequest() instanceof IDeliverable deliverable)) {
                if (forDispatch)
                    debug("    -> SKIP: {} is not an IDeliverable (nothing to ship)", request.getRequest().getClass().getSimpleName());
                continue;
            }

            validRequests++;
            int count = deliverable.getCount();
            List<ItemStack> acceptableItems;

            // Concrete deliverables list their items directly. Other deliverables need a full
            // registry scan, cached under getCacheKey so it runs once per key.
            if (deliverable instanceof IConcreteDeliverable concrete) {
                acceptableItems = concrete.getRequestedItems();
            } else {
                String cacheKey = getCacheKey(deliverable);
                acceptableItems = matchedItemsCache.computeIfAbsent(cacheKey, k -> findMatchingItems(deliverable));
            }

            if (acceptableItems.isEmpty()) {
                if (forDispatch)
                    debug("    -> SKIP: no item in the registry satisfies this deliverable ({})", deliverable.getClass().getSimpleName());
                continue;
            }

            // A request can match several items; skip it if a promise covers any of them.
            if (forDispatch && hasPromiseForAny(acceptableItems)) {
                debug("    -> SKIP: an outstanding promise already covers one of the {} acceptable item(s)", acceptableItems.size());
                continue;
            }

            // Walks the candidates from last to first and takes the first hit, so the last listed
            // acceptable item wins. For display that is the last non-empty one; for dispatch it is
            // the last one with stock above 0 on freqId. With [A, B, C] and only A and B in stock,
            // B is chosen.
            ItemStack bestAvailable = null;

            for (int i = acceptableItems.size() - 1; i >= 0; i--) {
                ItemStack candidate = acceptableItems.get(i);
                if (candidate.m_41619_())
                    continue;
                if (!forDispatch) {
                    bestAvailable = candidate;
                    break;
                }
                ItemStack test = candidate.m_255036_(1);
                int stock = LogisticsManager.getStockOf(behaviour.freqId, test, null);
                if (stock > 0) {
                    bestAvailable = candidate;
                    break;
                }
            }

            if (bestAvailable == null) {
                if (forDispatch)
                    debug("    -> SKIP: none of the {} acceptable item(s) are in stock on freqId={} (first candidate: {})", acceptableItems.size(), behaviour.freqId, itemKey(acceptableItems.get(0)));
                continue;
            }

            String key = itemKey(bestAvailable);
            // Merges into the aggregate with a count-1 template and the request's count, so two
            // requests for the same item asking 16 and 8 become one entry of 24.
            BigItemStack existing = aggregated.get(key);
            if (existing == null)
                aggregated.put(key, new BigItemStack(bestAvailable.m_255036_(1), count));
            else
                existing.count += count;
            if (forDispatch)
                debug("    -> ACCEPT: {} x{}", key, count);
        }

        if (forDispatch)
            debug("scan complete: {} request(s) examined, {} deliverable, {} distinct item(s) queued. Resolver breakdown: {}", totalRequests, validRequests, aggregated.size(), resolverCounts);

        return new ArrayList<>(aggregated.values());
    }

    /**
     * Class name plus hashCode, so two deliverables of one class with equal hashCode share a
     * cached item list.
     */
    private String getCacheKey(IDeliverable deliverable) {
        return deliverable.getClass().getName() + "#" + deliverable.hashCode();
    }

    /**
     * Builds a fresh stack for every entry of the f_257033_ registry and keeps those the
     * deliverable matches; a matches call that throws counts as no match. Registry iteration order
     * sets the list order, which decides the pick in collectBuildingRequests.
     */
    private List<ItemStack> findMatchingItems(IDeliverable deliverable) {
        List<ItemStack> matches = new ArrayList<>();
        for (Item item : BuiltInRegistries.f_257033_) {
            ItemStack stack = new ItemStack(item);
            if (stack.m_41619_())
                continue;
            try {
                if (deliverable.matches(stack))
                    matches.add(stack);
            } catch (Exception ignored) {
            }
        }
        return matches;
    }

    /**
     * True when any outstanding promise has the same item key as one of the acceptable items. An
     * empty queue, null entries and empty stacks never match.
     */
    private boolean hasPromiseForAny(List<ItemStack> acceptableItems) {
        if (promiseQueue.isEmpty())
            return false;

        Set<String> acceptableKeys = new HashSet<>();
        for (ItemStack acceptable : acceptableItems) {
            if (acceptable != null && !acceptable.m_41619_())
                acceptableKeys.add(itemKey(acceptable));
        }
        if (acceptableKeys.isEmpty())
            return false;

        for (RequestPromise promise : promiseQueue.flatten(false)) {
            if (promise.promisedStack != null && promise.promisedStack.stack != null && !promise.promisedStack.stack.m_41619_() && acceptableKeys.contains(itemKey(promise.promisedStack.stack)))
                return true;
        }
        return false;
    }

    /**
     * Releases the link through LogisticallyLinkedBehaviour.remove when the block is removed; the
     * promise queue is left as it is.
     */
    public void onBlockRemoved() {
        LogisticallyLinkedBehaviour.remove(behaviour);
    }

    /**
     * Change hook installed on every queue this class keeps: runs m_6596_ and then sendData so the
     * new promise state is pushed out.
     */
    private void onPromisesChanged() {
        m_6596_();
        sendData();
    }

    /**
     * Skipped when the queue is empty or expiry is 0. Promises whose ticksExisted has reached
     * promiseExpiryTicks are dropped: with 30 seconds that is 600 ticks, so a promise aged 600
     * goes and one aged 599 stays.
     */
    private void pruneExpiredPromises() {
        if (promiseQueue.isEmpty())
            return;

        if (promiseExpiryTicks <= 0)
            return;

        // The rebuild queue gets a no-op callback so each add does not trigger a resync; the real
        // callback is installed only if the queue is swapped in.
        RequestPromiseQueue filtered = new RequestPromiseQueue(() -> {
        });

        int removed = 0;
        for (RequestPromise promise : promiseQueue.flatten(false)) {
            if (promise.promisedStack == null || promise.promisedStack.stack == null || promise.promisedStack.stack.m_41619_())
                continue;

            if (promise.ticksExisted >= promiseExpiryTicks) {
                removed++;
                continue;
            }

            int count = Math.max(1, promise.promisedStack.count);
            int age = Math.max(0, promise.ticksExisted);
            BigItemStack kept = new BigItemStack(promise.promisedStack.stack.m_255036_(1), count);
            filtered.add(agedPromise(age, kept));
        }

        // The queue is swapped only when something expired, so an unchanged queue keeps its
        // identity. The cooldown is zeroed so the released items can be ordered on the very next
        // tick.
        if (removed > 0) {
            filtered.setOnChanged(this::onPromisesChanged);
            promiseQueue = filtered;
            pollCooldown = 0;
            onPromisesChanged();
        }
    }

    /**
     * Drops promises whose item is no longer requested by any request assigned
     * to the player or retrying resolvers.
     */
    private void cleanupFulfilledPromises(IColony colony) {
        if (promiseQueue.isEmpty())
            return;

        RequestPromiseQueue filtered = new RequestPromiseQueue(() -> {
        });
        int removed = 0;
        for (RequestPromise promise : promiseQueue.flatten(false)) {
            if (promise.promisedStack == null || promise.promisedStack.stack == null || promise.promisedStack.stack.m_41619_())
                continue;

            ItemStack promisedTemplate = promise.promisedStack.stack.m_255036_(1);
            // A promise survives only while some open deliverable assigned to the player or
            // retrying resolver still matches its item. Its age and count are carried over through
            // agedPromise, so expiry timing is not reset.
            if (!isStillRequested(colony, promisedTemplate)) {
                removed++;
                continue;
            }

            int count = Math.max(1, promise.promisedStack.count);
            int age = Math.max(0, promise.ticksExisted);
            BigItemStack kept = new BigItemStack(promise.promisedStack.stack.m_255036_(1), count);
            filtered.add(agedPromise(age, kept));
        }

        // Unlike the expiry pass, cleanup leaves pollCooldown alone because it already runs inside
        // a poll.
        if (removed > 0) {
            filtered.setOnChanged(this::onPromisesChanged);
            promiseQueue = filtered;
            onPromisesChanged();
        }
    }

    /**
     * Rescans the resolver assignments for each promise, so the cost grows with promises times
     * requests. If the assignments can't be read it returns false, which makes the caller drop
     * every promise on that poll.
     */
    private boolean isStillRequested(IColony colony, ItemStack stackTemplate) {
        IRequestManager rm = colony.getRequestManager();
        Set<IToken<?>> tokens = new LinkedHashSet<>();
        try {
            tokens.addAll(rm.getPlayerResolver().getAllAssignedRequests());
            tokens.addAll(rm.getRetryingRequestResolver().getAllAssignedRequests());
        } catch (Exception ignored) {
            return false;
        }

        for (IToken<?> token : tokens) {
            IRequest<?> request = rm.getRequestForToken(token);
            if (request == null)
                continue;
            RequestState state = request.getState();
            if (state == RequestState.COMPLETED || state.name().contains("CANCELLED"))
                continue;
            if (!(request.getRequest() instanceof IDeliverable deliverable))
                continue;
            try {
                if (deliverable.matches(stackTemplate))
                    return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Prefers the live colony name and refreshes the cache with it. Without a colony it falls back
     * to the name last seen, which pollAndDispatch sets to empty once the colony can't be found.
     */
    public String getColonyName() {
        IColony colony = getColony();
        if (colony != null) {
            String liveName = colony.getName();
            if (!liveName.equals(cachedColonyName))
                cachedColonyName = liveName;
            return liveName;
        }
        return cachedColonyName;
    }

    public List<RequestPromise> getPromises() {
        return promiseQueue.flatten(true);
    }

    public String getAddress() {
        return address;
    }

    /**
     * Null becomes "" and surrounding whitespace is stripped. An unchanged address does nothing,
     * while any real change replaces the queue with an empty one, so orders sent to the old
     * address no longer block new ones.
     */
    public void setAddress(String newAddress) {
        String safe = newAddress == null ? "" : newAddress.strip();
        if (safe.equals(address))
            return;
        address = safe;

        promiseQueue = new RequestPromiseQueue(this::onPromisesChanged);
        m_6596_();
        sendData();
    }

    public void clearPromises() {
        // Emptying the queue makes every item eligible again on the next poll.
        promiseQueue = new RequestPromiseQueue(this::onPromisesChanged);
        m_6596_();
        sendData();
    }

    @Override
    public void initialize() {
        super.initialize();
        // Only instances whose f_58857_ is non-null and whose f_46443_ is false join LOADED, and
        // invalidate removes them under the same condition.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            synchronized (LOADED) {
                LOADED.add(this);
            }
        }
    }

    @Override
    public void invalidate() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            synchronized (LOADED) {
                LOADED.remove(this);
            }
        }
        super.invalidate();
    }

    /**
     * Returns a copy, built under the lock, of the entries in the given level whose m_58901_ is
     * false, so callers iterate without holding the lock.
     */
    public static List<ColonyWarehouseStockLinkBlockEntity> getLoaded(Level level) {
        List<ColonyWarehouseStockLinkBlockEntity> out = new ArrayList<>();
        synchronized (LOADED) {
            for (ColonyWarehouseStockLinkBlockEntity be : LOADED) {
                if (be != null && !be.m_58901_() && be.m_58904_() == level)
                    out.add(be);
            }
        }
        return out;
    }

    public int getPromiseCount() {
        return promiseQueue.flatten(false).size();
    }

    public int getPromiseExpirySeconds() {
        // Integer division by 20, exact because stored values are whole seconds times 20.
        return promiseExpiryTicks / 20;
    }

    public void setPromiseExpirySeconds(int seconds) {
        // Negative input clamps to 0, which turns expiry off; 45 seconds becomes 900 ticks and
        // reads back as 45.
        promiseExpiryTicks = Math.max(0, seconds) * 20;
        m_6596_();
        sendData();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.createminecolonies.colony_warehouse_stock_link");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new ColonyWarehouseStockLinkMenu(containerId, inventory, this);
    }

    /**
     * The full promise queue is saved only for non-client writes; update packets
     * carry a compact snapshot of item, count and age per promise instead.
     */
    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        // Address and expiry go into both saves and client packets, with expiry stored in seconds
        // under RetrySeconds.
        super.write(tag, clientPacket);
        tag.m_128359_(TAG_ADDRESS, address);
        tag.m_128405_(TAG_RETRY_SECONDS, getPromiseExpirySeconds());

        if (clientPacket) {
            writeClientPromiseSnapshot(tag);
        } else {
            // Normalizes before saving; if serializing still throws, an empty queue is written so
            // the tag always has a Promises entry.
            normalizePromiseQueue();
            try {
                tag.m_128365_(TAG_PROMISES, promiseQueue.write());
            } catch (Exception e) {
                RequestPromiseQueue empty = new RequestPromiseQueue(() -> {
                });
                tag.m_128365_(TAG_PROMISES, empty.write());
            }
        }
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        // Expiry is replaced only when the tag has RetrySeconds, so a tag without it keeps the
        // current value.
        address = tag.m_128461_(TAG_ADDRESS);
        if (tag.m_128441_(TAG_RETRY_SECONDS))
            promiseExpiryTicks = Math.max(0, tag.m_128451_(TAG_RETRY_SECONDS)) * 20;

        // 9 = list tag type
        if (clientPacket && tag.m_128425_(TAG_CLIENT_PROMISES, 9)) {
            // A client packet with the snapshot list replaces the whole queue and returns before
            // the Promises branch.
            readClientPromiseSnapshot(tag);
            return;
        }

        // Saved queue data is rebuilt with the block's callback and then normalized. A save
        // without Promises starts empty, while a client packet lacking both keeps the current
        // queue.
        if (tag.m_128441_(TAG_PROMISES)) {
            promiseQueue = RequestPromiseQueue.read(tag.m_128469_(TAG_PROMISES), this::onPromisesChanged);
            normalizePromiseQueue();
        } else if (!clientPacket) {
            promiseQueue = new RequestPromiseQueue(this::onPromisesChanged);
        }
    }

    /**
     * Rebuilds the queue with single-item stack templates, a count of at least 1
     * and non-negative ages, dropping promises for empty stacks.
     */
    private void normalizePromiseQueue() {
        // Uses a no-op callback while filling. The finished queue is swapped in without calling
        // onPromisesChanged, so no resync fires from inside write or read.
        RequestPromiseQueue normalized = new RequestPromiseQueue(() -> {
        });
        for (RequestPromise promise : promiseQueue.flatten(false)) {
            ItemStack stack = promise.promisedStack.stack;
            if (stack.m_41619_())
                continue;
            int count = Math.max(1, promise.promisedStack.count);
            int age = Math.max(0, promise.ticksExisted);
            BigItemStack normalizedStack = new BigItemStack(stack.m_255036_(1), count);
            normalized.add(agedPromise(age, normalizedStack));
        }
        normalized.setOnChanged(this::onPromisesChanged);
        promiseQueue = normalized;
    }

    /**
     * Per promise it sends the item key, a count of at least 1 and an age of at least 0. Stack
     * data beyond the item is not sent, so client-side promises compare by item only.
     */
    private void writeClientPromiseSnapshot(CompoundTag tag) {
        ListTag list = new ListTag();
        for (RequestPromise promise : promiseQueue.flatten(false)) {
            if (promise.promisedStack == null || promise.promisedStack.stack == null)
                continue;
            ItemStack stack = promise.promisedStack.stack;
            if (stack.m_41619_())
                continue;

            CompoundTag e = new CompoundTag();
            e.m_128359_(TAG_CLIENT_ITEM, itemKey(stack));
            e.m_128405_(TAG_CLIENT_COUNT, Math.max(1, promise.promisedStack.count));
            e.m_128405_(TAG_CLIENT_AGE, Math.max(0, promise.ticksExisted));
            list.add(e);
        }
        tag.m_128365_(TAG_CLIENT_PROMISES, list);
    }

    /**
     * Entries whose id can't be turned into a usable stack are skipped, and counts and ages are
     * clamped the same way as on write.
     */
    private void readClientPromiseSnapshot(CompoundTag tag) {
        RequestPromiseQueue snapshot = new RequestPromiseQueue(this::onPromisesChanged);
        // 10 = compound tag type
        ListTag list = tag.m_128437_(TAG_CLIENT_PROMISES, 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            String itemId = e.m_128461_(TAG_CLIENT_ITEM);
            ItemStack stack = stackFromKey(itemId);
            if (stack.m_41619_())
                continue;
            int count = Math.max(1, e.m_128451_(TAG_CLIENT_COUNT));
            int age = Math.max(0, e.m_128451_(TAG_CLIENT_AGE));
            snapshot.add(agedPromise(age, new BigItemStack(stack, count)));
        }
        promiseQueue = snapshot;
    }

    /**
     * Parses a key made by itemKey back into a fresh stack of that item. A null id, a missing item
     * or a parse exception all yield ItemStack.f_41583_, which readClientPromiseSnapshot then
     * filters out with its m_41619_ check.
     */
    private static ItemStack stackFromKey(String key) {
        try {
            ResourceLocation id = ResourceLocation.m_135820_(key);
            if (id == null)
                return ItemStack.f_41583_;
            Item item = BuiltInRegistries.f_257033_.m_7745_(id);
            return item == null ? ItemStack.f_41583_ : new ItemStack(item);
        } catch (Exception ignored) {
            return ItemStack.f_41583_;
        }
    }
}
