package com.ixnotec.speechanywhere;

import java.security.InvalidParameterException;
import java.util.HashMap;

/**
 * This class represents a set of commands for use with {@link Session} and {@link VuiService}.
 * 
 * A {@link Command} represents how to handle a particular spoken command when it is received.&nbsp;
 * You organize commands within a command set.
 * <P>
 * <P>
 * <P>
 */
public class CommandSet
{

	/**
	 * Internal class for creating a command object.&nbsp;
	 * To create a command, use <tt>CommandSet.createCommand()</tt>.&nbsp;
	 * See {@link CommandSet#createCommand(String, String, String, String)} 
	 *
	 * @hide 
	 *
	 */
	public static class Command {
		public String id;
		public String description;
		public String phrase;
		public boolean enabled;
		public String displayString;

		/**
		 * 
		 * @param newId 
		 * @param newDescription 
		 * @param newPhrase 
		 * @param newDisplayString 
		 * @param newEnabled 
		 */
		public Command(String newId, String newDescription, String newPhrase, String newDisplayString, boolean newEnabled) {
			id = newId;
			// A null description becomes "", so set() can later fill it in.
			description = newDescription != null ? newDescription : "";
			phrase = newPhrase;
			enabled = newEnabled;
			// Null and "" both end up as "", so displayString is never null.
			if (newDisplayString != null && !newDisplayString.equals("")) {
				displayString = newDisplayString;
			} else {
				displayString = "";
			}
		}

		/**
		 * Adds the description, phrase, and displayString to a command.&nbsp;
		 * 
		 * The phrase and display string are appended to the existing ones, separated by "|".
		 * The description is only set if the command does not have one yet.&nbsp;
		 * This method is invoked by CommandSet when an existing command is created again using the
		 * <tt>CommandSet.createCommand</tt> method.
		 *
		 * @param newDesc a description
		 * @param newPhrase the new phrase of the command
		 * @param newDisplayString the display string for the command
		 * 
		 */
		public void set(String newDesc, String newPhrase, String newDisplayString) {
			// Normalize input to avoid NPEs
			if (newDesc == null)
				newDesc = "";
			if (newPhrase == null)
				newPhrase = "";
			if (newDisplayString == null)
				newDisplayString = "";

			// Append the phrase to any existing phrase
			if (phrase == null || phrase.equals("")) {
				phrase = newPhrase;
			} else {
				phrase += "|" + newPhrase;
			}

			// Append the display string to any existing display string
			if (displayString == null || displayString.equals("")) {
				displayString = newDisplayString;
			} else {
				displayString += "|" + newDisplayString;
			}

			// Only set the description if the CommandSet.Command doesn't have
			// one yet.
			if (description == null || description.equals("")) {
				description = newDesc;
			}
		}
	}

	/**
	 * Shared by all CommandSet instances; it only ever grows, so ids are not reused.
	 */
	private static int _nextNumber = 0;

	/**
	 * The name of the command set.
	 */
	public String name;

	/** A free-text description of the command set. */
	public String description;

	/** The unique identification (ID) for the command set.<br>
	 *   The <tt>CommandSet</tt> constructor sets this property internally.
	 */
	public String id;

	/** Enables the command set. When <tt>enabled</tt> is true (the default) the command set can be recognized.
	 */
	public boolean enabled;

	/** A map of the Commands. */
	public HashMap<String, Command> commands;

	/**
	 * Creates a <tt>CommandSet</tt> object with the specified name and description.&nbsp;
	 * A unique ID is assigned that can be used when modifying this CommandSet.
	 * 
	 * @param newName the name
	 * @param newDescription a free-text description of the command set
	 */
	public CommandSet(final String newName, final String newDescription) {
		// Name must be non-empty; description may be null and is stored as "".
		if (newName == null || newName.equals(""))
			throw new InvalidParameterException("CommandSet constructor: name cannot be null or empty");

		name = newName;

		description = newDescription != null ? newDescription : "";
		// Each instance takes the next value of a counter shared by all instances, e.g.
		// "CommandGroup0", then "CommandGroup1".
		id = internal_getNextId();
		enabled = true;
		commands = new HashMap<String, Command>();
	}

	/**
	 * Creates a {@link Command}.&nbsp;
	 * This method ensures that the definition is correctly created. Always create commands using this method.
	 * 
	 * May append to an existing command.
	 * 
	 * @param id A unique id for this command.
	 * @param definition The phrase that the voice server will listen for.&nbsp;
	 *   Multiple SRGS alternatives are allowed (i.e. "foo|bar" listens for "foo" or "bar").
	 * @param displayString The text to display to the user when this command is recognized.
	 * @param description An optional text description of the command.&nbsp;
	 *   This value may be the empty string or <tt>null</tt> (and it will be set to the empty string).
	 * 
	 * @throws InvalidParameterException If either the id or definition are <tt>null</tt> or empty strings.
	 * 
	 */
	public void createCommand(final String id, final String definition, final String displayString,
			String description) {
		if (id == null || id.equals(""))
			throw new InvalidParameterException("createCommand: id cannot be null or empty");

		if (definition == null || definition.equals(""))
			throw new InvalidParameterException("createCommand: phrase cannot be null or empty");

		// A repeated id merges into the existing command instead of replacing it; its enabled
		// state is left unchanged.
		if (commands.containsKey(id)) {
			commands.get(id).set(description, definition, displayString);
		}
		else {
			commands.put(id, new Command(id, description, definition, displayString, true));
		}
	}

	/**
	 * Enables a {@link Command} contained in the {@link CommandSet}.&nbsp;
	 * 
	 * If the CommandSet.Command does not exist in the command set, an exception is thrown.&nbsp;
	 * Setting a command enabled either enables or disables the command so the user can say that command.&nbsp;
	 * If the command set or the command is disabled, the user cannot say that command.
	 * 
	 * @param id The id of the CommandSet.Command.
	 * @param enabled Indicates if the CommandSet.Command is enabled.
	 * 
	 * @throws IllegalStateException <tt>id</tt> does not exist in the CommandSet.
	 *   This exception also is thrown if <tt>id</tt> is <tt>null</tt>.
	 */
	public void enableCommand(final String id, final boolean enabled) throws IllegalStateException {
		// createCommand rejects a null id and never stores one, so a null id also fails this check
		// and throws.
		if (!commands.containsKey(id))
			throw new IllegalStateException("Command set does not contain command with id \"" + id + "\".");
		Command com = commands.get(id);
		com.enabled = enabled;
	}

	/** Sets the enabled state of the command set.&nbsp; */
	public void setEnabled(boolean e) {
		enabled = e;
	}

	/** Checks if the command set is enabled.&nbsp; Returns <tt>true</tt> if the command set is enabled, otherwise <tt>false</tt>. */
	public boolean getEnabled() {
		return enabled;
	}

	/**
	 * Returns a new unique identifier for instances of this class.
	 * 
	 * @return The new identifier.
	 */
	static String internal_getNextId() {
		return "CommandGroup" + (_nextNumber++);
	}

	/**
	 * Convenience method to get the commands as an array.&nbsp;
	 *
	 * @hide 
	 * 
	 * @return The commands as an array.
	 */
	private Object[] internal_commandsAsArray() {
		// Order follows HashMap iteration, not the order in which commands were created.
		return commands.values().toArray();
	}

};
