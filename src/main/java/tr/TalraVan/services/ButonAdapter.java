package tr.TalraVan.services;

/** The service that Buton and Setting start by name; the manifest declares it. */
public class ButonAdapter extends ButonService {
}
