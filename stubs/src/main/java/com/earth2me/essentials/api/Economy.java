// Stand-in for Essentials' Economy: the balances of the players who joined, held in memory.
package com.earth2me.essentials.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Here setMoney opens an account for any name, unlike Essentials, which throws
 * UserDoesNotExistException for an unknown user.
 */
public class Economy {
	private static final Map<String, Double> balances = new HashMap<>();

	public static double getMoney(String name) throws UserDoesNotExistException {
		Double balance = balances.get(name);
		if (balance == null) throw new UserDoesNotExistException(name);
		return balance;
	}

	public static void setMoney(String name, double amount) {
		balances.put(name, amount);
	}

	public static boolean hasEnough(String name, double amount) throws UserDoesNotExistException {
		return getMoney(name) >= amount;
	}

	public static void subtract(String name, double amount) throws NoLoanPermittedException, UserDoesNotExistException {
		double balance = getMoney(name);
		if (balance < amount) throw new NoLoanPermittedException();
		balances.put(name, balance - amount);
	}

	public static void add(String name, double amount) throws UserDoesNotExistException {
		balances.put(name, getMoney(name) + amount);
	}
}
