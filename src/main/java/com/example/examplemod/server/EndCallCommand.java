/*
 * Registers /anruf beenden <person>, gated by m_6761_(2), which force-ends the target's call
 * through CallManager and reports the target's name back to the command source.
 */
package com.example.examplemod.server;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.CallStatePacket;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EndCallCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("anruf")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("beenden")
                    .then(Commands.m_82129_("person", EntityArgument.m_91466_())
                        .executes(context -> {
                            ServerPlayer target = EntityArgument.m_91474_(context, "person");

                            // Bestehenden Anruf beenden
                            CallManager.endCall(target);
                            // Zusätzlich ENDED-Paket an die Person senden
                            NetworkHandler.sendToPlayer(target, new CallStatePacket(CallStatePacket.State.ENDED));

                            context.getSource().m_288197_(() -> Component.m_237113_("§aAnruf für " + target.m_36316_().getName() + " wurde zwangsweise beendet."), true);
                            // Returns 1 whether or not a call was found.
                            return 1;
                        })
                    )
                )
        );
    }
}
