/*
 * Applies central-bank admin actions sent from the bank terminal. It can raise print speed or
 * amount, set payouts, move money from an IBAN account to the "Zentralbank" company, delete
 * accounts and call in bank loans. The action is a plain string, and data carries its argument as
 * "name:amount", "iban:amount", an IBAN or a contract id. Every action needs the central-bank
 * card, except DELETE_ACCOUNT on the sender's own IBAN.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.server.BankTerminalManager;
import com.example.examplemod.server.BankTycoonManager;
import com.example.examplemod.server.CompanyManager;
import com.example.examplemod.server.Contract;
import com.example.examplemod.server.ContractManager;
import com.example.examplemod.server.EconomyService;
import com.example.examplemod.server.IbanManager;
import com.example.examplemod.server.PhoneService;
import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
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
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                boolean isZentralbank = BankTerminalManager.hasZentralbankCard(player);
                // ownAccount compares the sender's UUID with the owner mapped to the IBAN. An IBAN
                // with no owner never matches, so deleting it still needs the card.
                boolean ownAccount = msg.action.equals("DELETE_ACCOUNT")
                        && player.m_20148_().equals(IbanManager.getPlayerByIban(msg.data));
                if (!isZentralbank && !ownAccount) {
                    player.m_213846_(Component.m_237113_("§cKeine Berechtigung (Firmenbankkarte Zentralbank fehlt)."));
                    return;
                }

                if (msg.action.equals("SPEED")) {
                    // A false result is reported to the sender as insufficient funds on the
                    // central-bank account.
                    if (BankTycoonManager.upgradeSpeed()) {
                        player.m_213846_(Component.m_237113_("§aDruck-Geschwindigkeit erhöht!"));
                    } else player.m_213846_(Component.m_237113_("§cNicht genug Geld auf dem Zentralbank-Konto!"));
                } else if (msg.action.equals("AMOUNT")) {
                    if (BankTycoonManager.upgradeAmount()) {
                        player.m_213846_(Component.m_237113_("§aDruck-Menge erhöht!"));
                    } else player.m_213846_(Component.m_237113_("§cNicht genug Geld auf dem Zentralbank-Konto!"));
                } else if (msg.action.equals("PAYOUT")) {
                    // Exactly one colon is needed, as in "Miner:250". Other shapes are dropped
                    // with no message, and a non-numeric amount lands in the catch.
                    String[] parts = msg.data.split(":");
                    if (parts.length == 2) {
                        try {
                            double amt = Double.parseDouble(parts[1]);
                            BankTycoonManager.setPayout(parts[0], amt);
                            player.m_213846_(Component.m_237113_("§aAuszahlung für " + parts[0] + " auf " + amt + " gesetzt!"));
                        } catch (Exception e) {
                            player.m_213846_(Component.m_237113_("§cUngültiger Betrag!"));
                        }
                    }
                } else if (msg.action.equals("DEDUCT_MONEY")) {
                    String[] parts = msg.data.split(":");
                    if (parts.length == 2) {
                        try {
                            String iban = parts[0];
                            double amt = Double.parseDouble(parts[1]);
                            double currentBal = IbanManager.getBalance(iban);
                            // Zero and negative amounts are refused, so this branch only ever
                            // debits the account. The balance check stops overdraft: 500 less 200
                            // leaves 300 and adds 200 to the Zentralbank company.
                            if (amt <= 0) {
                                player.m_213846_(Component.m_237113_("§cUngültiger Betrag!"));
                            } else if (currentBal >= amt) {
                                IbanManager.addBalance(iban, -amt);
                                CompanyManager.addBalance("Zentralbank", amt);
                                player.m_213846_(Component.m_237113_("§aErfolgreich " + amt + "€ von " + iban + " abgebucht."));
                                
                                // Echtzeit-Sync an das Handy des betroffenen Spielers senden!
                                UUID targetUuid = IbanManager.getPlayerByIban(iban);
                                // Only an owner who is online gets the balance push.
                                if (targetUuid != null) {
                                    ServerPlayer targetPlayer = player.f_8924_.m_6846_().m_11259_(targetUuid);
                                    if (targetPlayer != null) {
                                        PhoneService.syncBankBalance(targetPlayer);
                                    }
                                }
                            } else {
                                player.m_213846_(Component.m_237113_("§cKonto hat nicht genug Guthaben!"));
                            }
                        } catch (Exception e) {
                            player.m_213846_(Component.m_237113_("§cUngültiger Betrag!"));
                        }
                    }
                } else if (msg.action.equals("DELETE_ACCOUNT")) {
                    UUID targetUuid = IbanManager.getPlayerByIban(msg.data);
                    if (targetUuid != null) {
                        ServerPlayer targetPlayer = player.f_8924_.m_6846_().m_11259_(targetUuid);
                        if (targetPlayer != null) {
                            double current = EconomyService.getBalance(targetPlayer);
                            // Adding the negated balance zeroes the online owner's EconomyService
                            // balance, for example 750 plus -750; offline owners are not touched
                            // here.
                            EconomyService.addBalance(targetPlayer, -current);
                        }
                    }
                    // The IBAN is deleted even when no owner or no online player was found for it.
                    IbanManager.deleteIban(msg.data);
                    player.m_213846_(Component.m_237113_("§aKonto " + msg.data + " gelöscht."));
                } else if (msg.action.equals("REVOKE_LOAN")) {
                    Contract contract = ContractManager.getContract(msg.data);
                    // Loans to both "Bank" (as the ATM creates) and "Zentralbank" qualify. Unknown
                    // ids and contracts that are not ACTIVE fall through with no message.
                    if (contract != null && contract.getState() == Contract.ContractState.ACTIVE && ("Bank".equals(contract.getReceiverName()) || "Zentralbank".equals(contract.getReceiverName()))) {
                        // The amount charged is the daily rate times the duration days: 3966 per
                        // day over 3 days gives 11898.
                        double remaining = contract.getDailyAmount() * contract.getDurationDays();
                        
                        // Versuch, Geld vom Spieler-Konto abzuziehen (Online Spieler)
                        ServerPlayer target = player.f_8924_.m_6846_().m_11255_(contract.getSenderName());
                        if (target != null) {
                            // The full amount is debited without first checking the borrower's
                            // balance.
                            EconomyService.addBalance(target, -remaining);
                            PhoneService.syncBankBalance(target);
                            target.m_213846_(Component.m_237113_("§cDie Zentralbank hat deinen Kredit zurückgerufen! Es wurden §f" + remaining + "€ §cabgezogen."));
                        } else {
                            UUID targetUuid = null;
                            // For an offline borrower the name is resolved to a UUID through the
                            // server's profile lookup, and the charge goes to that player's IBAN
                            // instead.
                            Optional<GameProfile> profile = player.f_8924_.m_129927_().m_10996_(contract.getSenderName());
                            if (profile.isPresent()) targetUuid = profile.get().getId();
                            // Offline: Betrag vom eigenen Konto des Spielers abziehen
                            if (targetUuid == null) {
                                player.m_213846_(Component.m_237113_("§cKreditnehmer " + contract.getSenderName() + " nicht gefunden!"));
                                // This return also skips the handleRequest call at the end and
                                // leaves the contract ACTIVE.
                                return;
                            }
                            IbanManager.addBalance(IbanManager.getPlayerIban(targetUuid), -remaining);
                        }
                        
                        // The Zentralbank is credited the full amount in both branches; the
                        // contract is then cancelled, stamped with the current time and saved.
                        CompanyManager.addBalance("Zentralbank", remaining);
                        contract.setState(Contract.ContractState.CANCELLED);
                        contract.setExpiredAt(System.currentTimeMillis());
                        ContractManager.save();
                        
                        player.m_213846_(Component.m_237113_("§aKredit von " + contract.getSenderName() + " zurückgerufen. §f" + remaining + "€ §awurden der Zentralbank gutgeschrieben."));
                    }
                }

                // Called for the sender after every permitted action, whether it succeeded, failed
                // or was not recognised; only the early returns skip it.
                BankTerminalManager.handleRequest(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
