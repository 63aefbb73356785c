/*
 * Tracks phone calls between two players in one static map, keyed by both participants' UUIDs so
 * that either side finds the same ActiveCall object. startCall registers an unaccepted call and
 * notifies the target, and acceptCall flips it to accepted. rejectCall, endCall and the timeout in
 * tick all go through endCallInternal, which drops both keys and sends the closing state to
 * whichever participants the server can still look up. A player counts as busy from the moment a
 * call is placed, not only once it is accepted.
 */
package com.example.examplemod.server;

import com.example.examplemod.PhoneData;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.CallStatePacket;
import com.example.examplemod.network.packet.IncomingCallPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CallManager {

    /**
     * One call object is shared by both map entries; accepted is its only mutable field and only
     * acceptCall sets it to true.
     */
    public static class ActiveCall {
        public final UUID callerId;
        public final UUID targetId;
        /**
         * Wall-clock milliseconds at creation, compared against the 60000 ms ringing limit in
         * tick.
         */
        public final long startTime;
        public boolean accepted;

        public ActiveCall(UUID callerId, UUID targetId) {
            this.callerId = callerId;
            this.targetId = targetId;
            this.startTime = System.currentTimeMillis();
            this.accepted = false;
        }
    }

    private static final Map<UUID, ActiveCall> activeCalls = new ConcurrentHashMap<>();

    /**
     * Returns the other participant only for an accepted call; a ringing call or no call gives
     * null.
     */
    public static UUID getCallPartner(UUID playerId) {
        ActiveCall call = activeCalls.get(playerId);
        if (call != null && call.accepted) {
            return call.callerId.equals(playerId) ? call.targetId : call.callerId;
        }
        return null;
    }

    public static ActiveCall getCall(UUID playerId) {
        return activeCalls.get(playerId);
    }

    public static boolean isInCall(UUID playerId) {
        return activeCalls.containsKey(playerId);
    }

    public static void startCall(ServerPlayer caller, ServerPlayer target) {
        // If either side is already ringing or talking, the new call is blocked, so a player never
        // has two entries at once.
        if (activeCalls.containsKey(caller.m_20148_()) || activeCalls.containsKey(target.m_20148_())) {
            caller.m_5661_(Component.m_237113_("§cTeilnehmer ist bereits in einem Anruf."), true);
            return;
        }
        ActiveCall call = new ActiveCall(caller.m_20148_(), target.m_20148_());
        activeCalls.put(caller.m_20148_(), call);
        activeCalls.put(target.m_20148_(), call);

        // The target's packet carries the caller's name and the SIM number read from the phone
        // PhoneService finds on the caller.
        String callerNumber = PhoneData.getSimNumber(PhoneService.findPhone(caller));
        NetworkHandler.sendToPlayer(target, new IncomingCallPacket(caller.m_36316_().getName(), callerNumber));
    }

    public static void acceptCall(ServerPlayer player) {
        ActiveCall call = activeCalls.get(player.m_20148_());
        // Repeat accepts are ignored; because the lookup uses the acting player's UUID, either
        // participant, including the caller, passes this check.
        if (call != null && !call.accepted) {
            call.accepted = true;
            ServerPlayer caller = player.f_8924_.m_6846_().m_11259_(call.callerId);
            ServerPlayer target = player.f_8924_.m_6846_().m_11259_(call.targetId);
            if (caller != null) NetworkHandler.sendToPlayer(caller, new CallStatePacket(CallStatePacket.State.ACCEPTED));
            if (target != null) NetworkHandler.sendToPlayer(target, new CallStatePacket(CallStatePacket.State.ACCEPTED));
        }
    }

    public static void rejectCall(ServerPlayer player) {
        ActiveCall call = activeCalls.get(player.m_20148_());
        // Rejecting works at any stage, including on an accepted call, and differs from endCall
        // only in the REJECTED reason that is sent.
        if (call != null) {
            endCallInternal(player.f_8924_, call, CallStatePacket.State.REJECTED);
        }
    }

    public static void endCall(ServerPlayer player) {
        ActiveCall call = activeCalls.get(player.m_20148_());
        if (call != null) {
            endCallInternal(player.f_8924_, call, CallStatePacket.State.ENDED);
        } else {
            NetworkHandler.sendToPlayer(player, new CallStatePacket(CallStatePacket.State.ENDED));
        }
    }

    private static void endCallInternal(MinecraftServer server, ActiveCall call, CallStatePacket.State reason) {
        // Both keys are removed before anyone is notified, so a participant reacting to the packet
        // is already free to start a new call.
        activeCalls.remove(call.callerId);
        activeCalls.remove(call.targetId);

        ServerPlayer caller = server.m_6846_().m_11259_(call.callerId);
        ServerPlayer target = server.m_6846_().m_11259_(call.targetId);

        if (caller != null) NetworkHandler.sendToPlayer(caller, new CallStatePacket(reason));
        if (target != null) NetworkHandler.sendToPlayer(target, new CallStatePacket(reason));
    }

    public static void tick(MinecraftServer server) {
        long now = System.currentTimeMillis();
        List<ActiveCall> toEnd = new ArrayList<>();
        // values() yields every call twice, once per participant key; this identity set keeps a
        // call from entering toEnd twice.
        Set<ActiveCall> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (ActiveCall call : activeCalls.values()) {
            // An unaccepted call older than 60000 ms is ended, for example one started at t=0 and
            // checked at t=60001 ms; accepted calls are never ended here.
            if (seen.add(call) && !call.accepted && (now - call.startTime > 60000)) toEnd.add(call);
        }
        // Calls are ended in a second loop, after the scan over the map is finished.
        for (ActiveCall call : toEnd) {
            endCallInternal(server, call, CallStatePacket.State.ENDED);
        }
    }
}
