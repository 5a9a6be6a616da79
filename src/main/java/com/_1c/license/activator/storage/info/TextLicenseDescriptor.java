/*
 * Holds a license's permissions, its HASP association flag and description, and its release date,
 * all set through the nested Builder. view(type) returns an inner-class view that reads these
 * fields of the enclosing instance. The two views differ only in the type decoder, the association
 * wording and the date pattern.
 */
package com._1c.license.activator.storage.info;

import com._1c.license.activator.data.UnsupportedLicenseTypeException;
import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Класс для вывода информации по лицензии.
 */
public class TextLicenseDescriptor
{

  /**
   * Тип представления информации по лицензии.
   */
  public enum Type
  {
    HUMAN_READABLE,
    MACHINE_READABLE
  }

  /**
   * Passed unchanged to the decoder of whichever view is requested.
   */
  private final long permissions;
  private final boolean haspAssociated;
  private final String haspAssociationDescr;
  /**
   * May be null, in which case both views return null as the generation date.
   */
  private final Date releaseDate;

  /**
   * Private, so instances come only from Builder.build(). Fields are copied, so later setter calls
   * on the builder do not change a built descriptor.
   */
  private TextLicenseDescriptor(Builder builder)
  {
    this.permissions = builder.permissions;
    this.haspAssociated = builder.haspAssociated;
    this.haspAssociationDescr = builder.haspAssociationDescr;
    this.releaseDate = builder.releaseDate;
  }

  @Nonnull
  public ITextLicenseDescriptor view(Type type)
  {
    // Each call creates a new view object. A null type makes the enum switch throw
    // NullPointerException.
    switch (type)
    {
    case HUMAN_READABLE:
      return new HumanReadable();

    case MACHINE_READABLE:
      return new MachineReadable();

    // Not reachable with the two current constants; it fails loudly if a constant is added without
    // a case here.
    default:
      throw new IllegalArgumentException("Type enum was extended but the switch was not");
    }
  }

  @Nullable
  private String getReleaseDate(String dateFormat)
  {
    if (releaseDate == null)
    {
      return null;
    }

    // A new formatter is made on each call, using the default time zone and locale.
    SimpleDateFormat format = new SimpleDateFormat(dateFormat);
    return format.format(releaseDate);
  }

  /**
   * Билдер для состояния класса {@link TextLicenseDescriptor}.
   */
  static class Builder
  {
    private long permissions;
    private boolean haspAssociated;
    private String haspAssociationDescr;
    private Date releaseDate;

    /**
     * Permissions and the association flag are required here; the description and the date stay
     * null unless their setters are called.
     */
    Builder(long permissions, boolean haspAssociated)
    {
      this.permissions = permissions;
      this.haspAssociated = haspAssociated;
    }

    Builder setHaspAssociationDescr(String haspAssociationDescr)
    {
      this.haspAssociationDescr = haspAssociationDescr;
      return this;
    }

    Builder setReleaseDate(@Nullable Date releaseDate)
    {
      this.releaseDate = releaseDate;
      return this;
    }

    @Nonnull
    TextLicenseDescriptor build()
    {
      return new TextLicenseDescriptor(this);
    }
  }

  /**
   * A non-static inner class, so it reads the enclosing descriptor's fields directly.
   */
  private class HumanReadable implements ITextLicenseDescriptor
  {
    private static final String DATE_FORMAT = "HH:mm:ss dd.MM.yyyy";

    @Nonnull
    @Override
    public String licenseType() throws UnsupportedLicenseTypeException
    {
      // Unlike the machine view, this decoder can throw UnsupportedLicenseTypeException.
      return new LicenseTypeDecoderHumanReadable().decode(permissions);
    }

    @Nonnull
    @Override
    public String licenseAssociationType()
    {
      return haspAssociated ? IMessagesList.Messages.humanReadableLicenseAssociationTypeHasp() :
        IMessagesList.Messages.humanReadableLicenseAssociationTypePc();
    }

    @Nullable
    @Override
    public String hardwareKeyAssociation()
    {
      return haspAssociationDescr;
    }

    @Nullable
    @Override
    public String licenseGenerationDate()
    {
      return getReleaseDate(DATE_FORMAT);
    }
  }

  private class MachineReadable implements ITextLicenseDescriptor
  {
    /**
     * Local date and time in ISO style, with no zone offset.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @Nonnull
    @Override
    public String licenseType()
    {
      return new LicenseTypeDecoderMachineReadable().decode(permissions);
    }

    @Nonnull
    @Override
    public String licenseAssociationType()
    {
      // Fixed tokens, independent of the localized messages used by the human view.
      return haspAssociated ? "HardwareProtectionKey" : "Computer";
    }

    @Nullable
    @Override
    public String hardwareKeyAssociation()
    {
      return haspAssociationDescr;
    }

    @Nullable
    @Override
    public String licenseGenerationDate()
    {
      return getReleaseDate(DATE_FORMAT);
    }
  }
}
