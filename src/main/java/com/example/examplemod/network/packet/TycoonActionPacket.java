package com.example.examplemod.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class TycoonActionPacket {
    public final String action; // "SPEED", "AMOUNT", "PAYOUT", "DEDUCT_MONEY", "DELETE_ACCOUNT", "REVOKE_LOAN"
    public final String data; // action argument, e.g. "name:amount", IBAN or contract id

    public TycoonActionPacket(String action, String data) {
        this.action = action;
        this.data = data;
    }

    public static void encode(TycoonActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.action);
        buf.m_130070_(msg.data);
    }

    public static TycoonActionPacket decode(FriendlyByteBuf buf) {
        return new TycoonActionPacket(buf.m_130277_(), buf.m_130277_());
    }

    public static void handle(TycoonActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            net.minecraft.server.level.ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                boolean isZentralbank = false;
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    net.minecraft.world.item.ItemStack stack = player.m_150109_().m_8020_(i);
                    if (stack.m_41720_() instanceof com.example.examplemod.item.CompanyBankCardItem && stack.m_41782_() && "Zentralbank".equals(stack.m_41783_().m_128461_("LinkedCompany"))) {
                        isZentralbank = true;
                        break;
                    }
                }
                boolean ownAccount = msg.action.equals("DELETE_ACCOUNT")
                        && player.m_20148_().equals(com.example.examplemod.server.IbanManager.getPlayerByIban(msg.data));
                if (!isZentralbank && !ownAccount) {
                    player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cKeine Berechtigung (Firmenbankkarte Zentralbank fehlt)."));
                    return;
                }

                if (msg.action.equals("SPEED")) {
                    if (com.example.examplemod.server.BankTycoonManager.upgradeSpeed()) {
                        player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aDruck-Geschwindigkeit erhöht!"));
                    } else player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cNicht genug Geld auf dem Zentralbank-Konto!"));
                } else if (msg.action.equals("AMOUNT")) {
                    if (com.example.examplemod.server.BankTycoonManager.upgradeAmount()) {
                        player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aDruck-Menge erhöht!"));
                    } else player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cNicht genug Geld auf dem Zentralbank-Konto!"));
                } else if (msg.action.equals("PAYOUT")) {
                    String[] parts = msg.data.split(":");
                    if (parts.length == 2) {
                        try {
                            double amt = Double.parseDouble(parts[1]);
                            com.example.examplemod.server.BankTycoonManager.setPayout(parts[0], amt);
                            player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aAuszahlung für " + parts[0] + " auf " + amt + " gesetzt!"));
                        } catch (Exception e) {
                            player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cUngültiger Betrag!"));
                        }
                    }
                } else if (msg.action.equals("DEDUCT_MONEY")) {
                    String[] parts = msg.data.split(":");
                    if (parts.length == 2) {
                        try {
                            String iban = parts[0];
                            double amt = Double.parseDouble(parts[1]);
                            double currentBal = com.example.examplemod.server.IbanManager.getBalance(iban);
                            if (amt <= 0) {
                                player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cUngültiger Betrag!"));
                            } else if (currentBal >= amt) {
                                com.example.examplemod.server.IbanManager.addBalance(iban, -amt);
                                com.example.examplemod.server.CompanyManager.addBalance("Zentralbank", amt);
                                player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aErfolgreich " + amt + "€ von " + iban + " abgebucht."));
                                
                                // Echtzeit-Sync an das Handy des betroffenen Spielers senden!
                                java.util.UUID targetUuid = com.example.examplemod.server.IbanManager.getPlayerByIban(iban);
                                if (targetUuid != null) {
                                    net.minecraft.server.level.ServerPlayer targetPlayer = player.f_8924_.m_6846_().m_11259_(targetUuid);
                                    if (targetPlayer != null) {
                                        com.example.examplemod.server.PhoneService.syncBankBalance(targetPlayer);
                                    }
                                }
                            } else {
                                player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cKonto hat nicht genug Guthaben!"));
                            }
                        } catch (Exception e) {
                            player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cUngültiger Betrag!"));
                        }
                    }
                } else if (msg.action.equals("DELETE_ACCOUNT")) {
                    java.util.UUID targetUuid = com.example.examplemod.server.IbanManager.getPlayerByIban(msg.data);
                    if (targetUuid != null) {
                        net.minecraft.server.level.ServerPlayer targetPlayer = player.f_8924_.m_6846_().m_11259_(targetUuid);
                        if (targetPlayer != null) {
                            double current = com.example.examplemod.server.EconomyService.getBalance(targetPlayer);
                            com.example.examplemod.server.EconomyService.addBalance(targetPlayer, -current);
                        }
                    }
                    com.example.examplemod.server.IbanManager.deleteIban(msg.data);
                    player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aKonto " + msg.data + " gelöscht."));
                } else if (msg.action.equals("REVOKE_LOAN")) {
                    com.example.examplemod.server.Contract contract = com.example.examplemod.server.ContractManager.getContract(msg.data);
                    if (contract != null && contract.getState() == com.example.examplemod.server.Contract.ContractState.ACTIVE && ("Bank".equals(contract.getReceiverName()) || "Zentralbank".equals(contract.getReceiverName()))) {
                        double remaining = contract.getDailyAmount() * contract.getDurationDays();
                        
                        // Versuch, Geld vom Spieler-Konto abzuziehen (Online Spieler)
                        net.minecraft.server.level.ServerPlayer target = player.f_8924_.m_6846_().m_11255_(contract.getSenderName());
                        if (target != null) {
                            com.example.examplemod.server.EconomyService.addBalance(target, -remaining);
                            com.example.examplemod.server.PhoneService.syncBankBalance(target);
                            target.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cDie Zentralbank hat deinen Kredit zurückgerufen! Es wurden §f" + remaining + "€ §cabgezogen."));
                        } else {
                            java.util.UUID targetUuid = null;
                            java.util.Optional<com.mojang.authlib.GameProfile> profile = player.f_8924_.m_129927_().m_10996_(contract.getSenderName());
                            if (profile.isPresent()) targetUuid = profile.get().getId();
                            // Offline: Betrag vom eigenen Konto des Spielers abziehen
                            if (targetUuid == null) {
                                player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cKreditnehmer " + contract.getSenderName() + " nicht gefunden!"));
                                return;
                            }
                            com.example.examplemod.server.IbanManager.addBalance(com.example.examplemod.server.IbanManager.getPlayerIban(targetUuid), -remaining);
                        }
                        
                        com.example.examplemod.server.CompanyManager.addBalance("Zentralbank", remaining);
                        contract.setState(com.example.examplemod.server.Contract.ContractState.CANCELLED);
                        contract.setExpiredAt(System.currentTimeMillis());
                        com.example.examplemod.server.ContractManager.save();
                        
                        player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aKredit von " + contract.getSenderName() + " zurückgerufen. §f" + remaining + "€ §awurden der Zentralbank gutgeschrieben."));
                    }
                }

                com.example.examplemod.server.BankTerminalManager.handleRequest(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
