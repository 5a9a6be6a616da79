package com._1c.license.activator.internal.storage;

import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

import java.nio.file.Path;

/**
 * Message catalog for renaming and deleting license files; the {0} and {1} placeholders take the
 * old and new paths in that order.
 */
@Localizable
interface IMessagesList
{
	//@formatter:off
	public static final IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);
	
	@DefaultString("License file \"{0}\" renamed to \"{1}\".")
	String licenseFileRenamed(Path oldFile, Path newFile);

	/**
	 * The leading space is part of the text, so this message can be appended directly after
	 * another sentence.
	 */
	@DefaultString(" Cannot rename file \"{0}\" to \"{1}\".")
	String cannotRenameFileLicense(Path oldFile, Path newFile);

	@DefaultString("Cannot delete file \"{0}\".")
	String cannotDeleteFileLicense(Path file);
	//@formatter:on
}
