/*
 * Shows the owner's recent entries as selectable items, most recent first. Picking one hands its
 * text to the owner's input form, and the clear command empties the list and saves it.
 */
package unnamed;

import java.util.Enumeration;

public final class RecentEntriesScreen extends Form
{
	private Command3 clearCommand = new Command3(Strings.CLEAR, Command3.TYPE_SCREEN, 2, 129);
	private RecentEntries owner;

	public RecentEntriesScreen(RecentEntries owner)
	{
		super(null);
		this.owner = owner;
		topMenu = new GradientPanel(Strings.TITLE);
		setWrap(true);
		StringItem item;
		for (Enumeration e = owner.entries.elements(); e.hasMoreElements(); )
		{
			item = new StringItem((String)e.nextElement(), false);
			item.selectable = true;
			items.addElement(item);
		}
	}

	/**
	 * adds the clear command
	 */
	public final void onBeforePaint()
	{
		super.onBeforePaint();
		addCommand(clearCommand);
	}

	public final void onSelect()
	{
		// Guards the empty list, where selected has no element to read.
		if (items.size() > 0)
			owner.form.setResult(items.elementAt(selected).toString());
		showOwner();
	}

	public final void showOwner()
	{
		owner.form.setCommandListener(owner);
	}

	public final void commandAction(Command3 c, ListScreen d)
	{
		if (c == clearCommand)
		{
			// Saving right after clearing writes an empty store.
			owner.entries.removeAllElements();
			owner.saveEntries();
		}
		// Every command, including clear, still reaches the base form.
		super.commandAction(c, d);
	}

	public final void onEnter()
	{
		onSelect();
	}
}
