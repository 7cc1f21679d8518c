package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Edits a value for a text field and, when the field has a store, keeps its recent values newest
 * first.
 */
public final class RecentEntries implements CommandListener
{
	// input form showing the entry being edited
	public SelectionForm form;

	private TextField source;
	private Command selectCommand = new Command(Strings.SELECT, Command.OK, 1),
	                manageCommand = new Command(Strings.MANAGE, Command.SCREEN, 2),
	                backCommand = new Command(Strings.BACK, Command.BACK, 99);

	/**
	 * Left null when the source field has no store, so every use checks storeId first.
	 */
	public Vector entries; // recent values, loaded from the store of the source field

	private ListScreen parent;

	public RecentEntries(ListScreen parent, String title, String text, TextField source, int inputType)
	{
		this.source = source;
		this.parent = parent;
		form = new SelectionForm(parent, text, title, false);
		form.view.setConstraints(inputType);
		form.view.addCommand(selectCommand);
		// recent entries are only kept for fields that have a store
		if (source.storeId != null)
		{
			loadEntries();
			if (entries.size() > 0)
				form.view.addCommand(manageCommand);
		}
		form.view.addCommand(backCommand);

		// change the input constraints when running full screen
		if (Display.getInstance().fullScreen)
			form.view.setConstraints(javax.microedition.lcdui.TextField.INITIAL_CAPS_SENTENCE);

		form.setCommandListener(this);
	}

	/**
	 * handles the select, manage and back commands of the input form
	 */
	public final void commandAction(Command c, Displayable d)
	{
		// The form's own commands are handled first and end processing here.
		if (form.handleCommand(c))
			return;

		if (c == manageCommand)
		{
			new RecentEntriesScreen(this);
			// Returns without showing the parent, so the list screen stays open.
			return;
		}
		if (c == selectCommand)
		{
			source.setText(form.value);
			// remember the value when the field has a store
			if (source.storeId != null && form.value != null)
			{
				// move the value to the front, dropping duplicates and entries past the tenth
				for (int n = 0; n < entries.size(); )
					if (form.value.equals(entries.elementAt(n)) || n > 9)
						entries.removeElementAt(n);
					else
						n++;
				// For example, selecting b with [a, b, c] gives [b, a, c].
				entries.insertElementAt(form.value, 0);
				saveEntries();
			}
		}
		Canvas.getInstance().showScreen(parent);
	}

	private void loadEntries()
	{
		// Reading stops at end of data; any other failure keeps whatever was read, possibly
		// nothing.
		entries = new Vector(10);
		DataInputStream ds;
		try
		{
			ds = FileStore.open(source.storeId, 0);
			try
			{
				for (;;)
					entries.addElement(ds.readUTF());
			}
			catch (EOFException e)
			{
			}
			ds.close();
		}
		catch (Exception e)
		{
		}
	}

	public final void saveEntries()
	{
		// Writes in list order, the same order loadEntries reads them back.
		DataOutputStream ds = FileStore.openOutput();
		try
		{
			for (Enumeration e = entries.elements(); e.hasMoreElements(); )
				ds.writeUTF((String)e.nextElement());
		}
		catch (Exception e)
		{
		}
		FileStore.write(ds, source.storeId, 0, true);
	}
}
